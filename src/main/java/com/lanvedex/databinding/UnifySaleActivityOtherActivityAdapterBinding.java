/*
 * Holds the single banner image of one pager page and creates it from
 * R.layout.unify_sale_activity_other_activity_adapter. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the component-taking ones. Those call
 * ViewDataBinding.inflateInternal or the base bind with the layout id.
 * UnifySaleActivityOtherActivityAdapterBindingImpl maps the view tree into a two-slot array: the
 * RelativeLayout root goes in slot 0 and iv_banner in slot 1. It then passes slot 1 to the
 * protected constructor.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of one page of the other-activities pager of the unified sale: its picture.
 */
public abstract class UnifySaleActivityOtherActivityAdapterBinding extends ViewDataBinding {
  /**
   * Comes from slot 1 (iv_banner) and is cast to ImageView by the Impl, so another view type under
   * that id fails during construction.
   */
  @NonNull
  public final ImageView ivBanner;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected UnifySaleActivityOtherActivityAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBanner) {
    // The Impl passes 0, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
  }

  @NonNull
  public static UnifySaleActivityOtherActivityAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated view to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnifySaleActivityOtherActivityAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<UnifySaleActivityOtherActivityAdapterBinding>inflateInternal(inflater, R.layout.unify_sale_activity_other_activity_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static UnifySaleActivityOtherActivityAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnifySaleActivityOtherActivityAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view detached, for the caller to add.
    return ViewDataBinding.<UnifySaleActivityOtherActivityAdapterBinding>inflateInternal(inflater, R.layout.unify_sale_activity_other_activity_adapter, null, false, component);
  }

  public static UnifySaleActivityOtherActivityAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnifySaleActivityOtherActivityAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from unify_sale_activity_other_activity_adapter.
    return (UnifySaleActivityOtherActivityAdapterBinding)bind(component, view, R.layout.unify_sale_activity_other_activity_adapter);
  }
}
