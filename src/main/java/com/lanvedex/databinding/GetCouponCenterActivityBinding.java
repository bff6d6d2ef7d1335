/*
 * Gives typed access to the coupon list and its refresh layout in get_coupon_center_activity, and
 * creates bindings for that layout. Inflating goes through ViewDataBinding.inflateInternal and
 * binding an existing view goes through ViewDataBinding.bind, both with
 * R.layout.get_coupon_center_activity. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). GetCouponCenterActivityBindingImpl maps refresh_layout to
 * slot 1 and recycler_view to slot 2, then passes them in this constructor's parameter order.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Views of get_coupon_center_activity: the coupon list in a refresh layout.
 */
public abstract class GetCouponCenterActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Assigned once in the constructor; like recyclerView, it stays bound to the same view for the
   * life of the binding.
   */
  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected GetCouponCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, MyAppRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static GetCouponCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GetCouponCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<GetCouponCenterActivityBinding>inflateInternal(inflater, R.layout.get_coupon_center_activity, root, attachToRoot, component);
  }

  @NonNull
  public static GetCouponCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that passes a null root, so the caller
    // must attach the returned root, for example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GetCouponCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GetCouponCenterActivityBinding>inflateInternal(inflater, R.layout.get_coupon_center_activity, null, false, component);
  }

  public static GetCouponCenterActivityBinding bind(@NonNull View view) {
    // Looks up or creates the binding for a view already inflated from this layout, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GetCouponCenterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from get_coupon_center_activity.
    return (GetCouponCenterActivityBinding)bind(component, view, R.layout.get_coupon_center_activity);
  }
}
