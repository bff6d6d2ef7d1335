/*
 * Gives typed access to the seven text views of one coupon entry in get_coupon_center_adapter, and
 * creates bindings for that layout. Inflation goes through ViewDataBinding.inflateInternal and
 * binding an existing view goes through ViewDataBinding.bind, both keyed by
 * R.layout.get_coupon_center_adapter. DataBindingUtil.getDefaultComponent() fills in the component
 * when none is passed. GetCouponCenterAdapterBindingImpl maps the ids to slots 1 to 7 in layout
 * order, then reorders them to match the alphabetical constructor.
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

import com.lanvedex.R;

/**
 * Views of one coupon in the coupon centre: value, condition, name, count left, validity,
 * description and the receive button.
 */
public abstract class GetCouponCenterAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvDetailDescription;

  @NonNull
  public final TextView tvMoney;

  /**
   * Any click handling on the receive view is set by callers, since the layout binds no
   * expressions.
   */
  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvSurplusCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected GetCouponCenterAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCondition, TextView tvDetailDescription, TextView tvMoney, TextView tvReceive,
      TextView tvSurplusCount, TextView tvTime, TextView tvType) {
    // Slot order differs from parameter order: for example, tv_money is slot 1 in the Impl but
    // arrives as the third argument, tvMoney.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCondition = tvCondition;
    this.tvDetailDescription = tvDetailDescription;
    this.tvMoney = tvMoney;
    this.tvReceive = tvReceive;
    this.tvSurplusCount = tvSurplusCount;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @NonNull
  public static GetCouponCenterAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A list row is normally inflated this way with attachToRoot false, since the list itself adds
    // the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GetCouponCenterAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<GetCouponCenterAdapterBinding>inflateInternal(inflater, R.layout.get_coupon_center_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static GetCouponCenterAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GetCouponCenterAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GetCouponCenterAdapterBinding>inflateInternal(inflater, R.layout.get_coupon_center_adapter, null, false, component);
  }

  public static GetCouponCenterAdapterBinding bind(@NonNull View view) {
    // Lets an existing row view be bound again, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GetCouponCenterAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from get_coupon_center_adapter.
    return (GetCouponCenterAdapterBinding)bind(component, view, R.layout.get_coupon_center_adapter);
  }
}
