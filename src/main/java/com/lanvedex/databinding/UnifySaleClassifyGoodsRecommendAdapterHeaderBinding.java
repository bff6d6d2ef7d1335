/*
 * Holds the four views of the header layout above the recommended goods: two title texts, a
 * description and a nested RecyclerView. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, while bind wraps an existing view of that layout. The
 * component-free overloads forward DataBindingUtil's default component.
 * UnifySaleClassifyGoodsRecommendAdapterHeaderBindingImpl resolves the views by id and passes them
 * to the protected constructor, so the fields are fixed for the binding's life.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;

/**
 * Views of the header of the category's goods list: the title and description, the hot goods
 * row and the title of the recommended goods.
 */
public abstract class UnifySaleClassifyGoodsRecommendAdapterHeaderBinding extends ViewDataBinding {
  /**
   * A RecyclerView lays out no items until the caller gives it a LayoutManager and an adapter; the
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView rcvHotSale;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected UnifySaleClassifyGoodsRecommendAdapterHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvHotSale, TextView tvDesc, TextView tvRecommendTitle, TextView tvTitle) {
    // The local field count is 0 as passed by the Impl, since no field of the layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    // Parameter order differs from slot order: rcvHotSale comes first but is read from slot 3,
    // while tvTitle comes last but is read from slot 1. Any new view has to be added here and in
    // the Impl's casts at matching positions.
    this.rcvHotSale = rcvHotSale;
    this.tvDesc = tvDesc;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static UnifySaleClassifyGoodsRecommendAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnifySaleClassifyGoodsRecommendAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<UnifySaleClassifyGoodsRecommendAdapterHeaderBinding>inflateInternal(inflater, R.layout.unify_sale_classify_goods_recommend_adapter_header, root, attachToRoot, component);
  }

  @NonNull
  public static UnifySaleClassifyGoodsRecommendAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnifySaleClassifyGoodsRecommendAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's layout_ attributes are ignored. Use the parent-taking overload
    // with attachToRoot false when the header sits inside a list.
    return ViewDataBinding.<UnifySaleClassifyGoodsRecommendAdapterHeaderBinding>inflateInternal(inflater, R.layout.unify_sale_classify_goods_recommend_adapter_header, null, false, component);
  }

  public static UnifySaleClassifyGoodsRecommendAdapterHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnifySaleClassifyGoodsRecommendAdapterHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from unify_sale_classify_goods_recommend_adapter_header.
    return (UnifySaleClassifyGoodsRecommendAdapterHeaderBinding)bind(component, view, R.layout.unify_sale_classify_goods_recommend_adapter_header);
  }
}
