/*
 * Gives code typed access to the views of layout_sale_detail_brand, so callers reach the grid, the
 * buttons and the hint without looking them up by id. The static inflate and bind methods are the
 * entry points. The three-argument inflate, the one-argument inflate and the one-argument bind
 * each fetch DataBindingUtil's default component and pass it to their deprecated overload, which
 * hands this layout's id to ViewDataBinding and returns the binding it builds. The fields are
 * final and are set once, by the protected constructor, which a subclass calls with views it has
 * already resolved from the inflated tree.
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
 * Views of layout_sale_detail_brand, the drop-down with the brand grid, its reset and confirm
 * buttons, the no-data hint and the shadow below it.
 */
public abstract class LayoutSaleDetailBrandBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final View viewShadow;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected LayoutSaleDetailBrandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContent, RecyclerView recyclerView, TextView tvNoData, TextView tvOk,
      TextView tvReset, View viewShadow) {
    // _localFieldCount is the number of observable fields the binding watches;
    // LayoutSaleDetailBrandBindingImpl passes 0, because this layout has no variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.recyclerView = recyclerView;
    this.tvNoData = tvNoData;
    this.tvOk = tvOk;
    this.tvReset = tvReset;
    this.viewShadow = viewShadow;
  }

  @NonNull
  public static LayoutSaleDetailBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the four-argument overload run with the default component, which stays null unless
    // the app has set one through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSaleDetailBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<LayoutSaleDetailBrandBinding>inflateInternal(inflater, R.layout.layout_sale_detail_brand, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSaleDetailBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root gets no layout
    // parameters from a container until a caller adds it to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSaleDetailBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSaleDetailBrandBinding>inflateInternal(inflater, R.layout.layout_sale_detail_brand, null, false, component);
  }

  /**
   * Wraps a view tree that already exists, for example one inflated without this class, instead of
   * inflating a new tree.
   */
  public static LayoutSaleDetailBrandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSaleDetailBrandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_sale_detail_brand.
    return (LayoutSaleDetailBrandBinding)bind(component, view, R.layout.layout_sale_detail_brand);
  }
}
