/*
 * Gives code typed access to the views of layout_sale_detail_classify: a content container, two
 * category lists, the reset button, a no-data hint and a shadow view. The static inflate and bind
 * methods are the entry points. The overloads without a component add DataBindingUtil's default
 * one and forward to the deprecated overloads, which hand this layout's id to ViewDataBinding. A
 * subclass resolves the views and passes them to the protected constructor, which stores each one
 * in a final field.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;

/**
 * Views of layout_sale_detail_classify, the drop-down with the first and second level category
 * lists, the reset button, the no-data hint and the shadow below it.
 */
public abstract class LayoutSaleDetailClassifyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The two lists are told apart only by their ids: LayoutSaleDetailClassifyBindingImpl puts
   * recycler_view in recyclerView and recycler_view2 here, so swapping the ids in the layout swaps
   * the fields as well.
   */
  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final View viewShadow;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected LayoutSaleDetailClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContent, RecyclerView recyclerView, RecyclerView recyclerView2,
      TextView tvNoData, TextView tvReset, View viewShadow) {
    // LayoutSaleDetailClassifyBindingImpl passes 0 for _localFieldCount, because the layout
    // declares no variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.tvNoData = tvNoData;
    this.tvReset = tvReset;
    this.viewShadow = viewShadow;
  }

  @NonNull
  public static LayoutSaleDetailClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app has set one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSaleDetailClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<LayoutSaleDetailClassifyBinding>inflateInternal(inflater, R.layout.layout_sale_detail_classify, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSaleDetailClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSaleDetailClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSaleDetailClassifyBinding>inflateInternal(inflater, R.layout.layout_sale_detail_classify, null, false, component);
  }

  public static LayoutSaleDetailClassifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSaleDetailClassifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_sale_detail_classify.
    return (LayoutSaleDetailClassifyBinding)bind(component, view, R.layout.layout_sale_detail_classify);
  }
}
