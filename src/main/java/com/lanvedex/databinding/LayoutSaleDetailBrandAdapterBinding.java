/*
 * Gives typed access to the tag icon, the name text and the root container of one brand cell, and
 * creates bindings for layout_sale_detail_brand_adapter. Inflation runs through
 * ViewDataBinding.inflateInternal and binding an existing view runs through ViewDataBinding.bind,
 * both keyed by R.layout.layout_sale_detail_brand_adapter. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent(), so every path reaches the same two library calls.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of one brand cell in layout_sale_detail_brand. The root is the click and selection
 * target.
 */
public abstract class LayoutSaleDetailBrandAdapterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTag;

  /**
   * Held as a RelativeLayout, so callers can set a selection state or a click listener on it
   * without a cast.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView tvName;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected LayoutSaleDetailBrandAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTag, RelativeLayout layoutRoot, TextView tvName) {
    // Stores the three views in field order; the fields are final and cannot be reassigned later.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTag = ivTag;
    this.layoutRoot = layoutRoot;
    this.tvName = tvName;
  }

  @NonNull
  public static LayoutSaleDetailBrandAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For a cell in a list, pass the parent with attachToRoot false, since the list adds the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSaleDetailBrandAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<LayoutSaleDetailBrandAdapterBinding>inflateInternal(inflater, R.layout.layout_sale_detail_brand_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSaleDetailBrandAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSaleDetailBrandAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSaleDetailBrandAdapterBinding>inflateInternal(inflater, R.layout.layout_sale_detail_brand_adapter, null, false, component);
  }

  public static LayoutSaleDetailBrandAdapterBinding bind(@NonNull View view) {
    // Binds a cell view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSaleDetailBrandAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_sale_detail_brand_adapter.
    return (LayoutSaleDetailBrandAdapterBinding)bind(component, view, R.layout.layout_sale_detail_brand_adapter);
  }
}
