/*
 * Holds the views of the category goods screen and creates them from
 * R.layout.unify_sale_classify_goods_activity. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the component-taking ones. Those call
 * ViewDataBinding.inflateInternal or the base bind with the layout id.
 * UnifySaleClassifyGoodsActivityBindingImpl maps the tree into four slots and passes them to the
 * protected constructor. Slot 0 is the root, slot 1 is layout_logo, slot 2 is refresh_layout and
 * slot 3 is rcv_recommend.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Views of unify_sale_classify_goods_activity: the background picture of the category and the
 * goods list in a refresh layout. The root is layoutContent.
 */
public abstract class UnifySaleClassifyGoodsActivityBinding extends ViewDataBinding {
  /**
   * Comes from slot 0, so it is the root view itself; the Impl clears its tag through this field
   * rather than keeping a separate root field.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  /**
   * An ImageView despite its name, taken from slot 1 (layout_logo).
   */
  @NonNull
  public final ImageView layoutLogo;

  /**
   * Comes from slot 3 (rcv_recommend); because parameters follow field order, the Impl passes
   * bindings[3] before bindings[2].
   */
  @NonNull
  public final RecyclerView rcvRecommend;

  /**
   * Comes from slot 2 (refresh_layout).
   */
  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected UnifySaleClassifyGoodsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutContent, ImageView layoutLogo, RecyclerView rcvRecommend,
      MyAppRefreshLayout refreshLayout) {
    // The Impl passes 0, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.layoutLogo = layoutLogo;
    this.rcvRecommend = rcvRecommend;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static UnifySaleClassifyGoodsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnifySaleClassifyGoodsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<UnifySaleClassifyGoodsActivityBinding>inflateInternal(inflater, R.layout.unify_sale_classify_goods_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UnifySaleClassifyGoodsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnifySaleClassifyGoodsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view detached, for the caller to add.
    return ViewDataBinding.<UnifySaleClassifyGoodsActivityBinding>inflateInternal(inflater, R.layout.unify_sale_classify_goods_activity, null, false, component);
  }

  public static UnifySaleClassifyGoodsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnifySaleClassifyGoodsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from unify_sale_classify_goods_activity.
    return (UnifySaleClassifyGoodsActivityBinding)bind(component, view, R.layout.unify_sale_classify_goods_activity);
  }
}
