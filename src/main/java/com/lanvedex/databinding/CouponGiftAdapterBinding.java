/*
 * Gives typed access to the four text views of the coupon_gift_adapter layout. Every inflate and
 * bind overload ends in a ViewDataBinding call with R.layout.coupon_gift_adapter.
 * CouponGiftAdapterBindingImpl fills the final fields from its mapped views. The slot order there
 * differs from the field order here, so a change to either side must keep the two in step.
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
 * Views of one coupon in the gift dialog: value, condition, name and validity.
 */
public abstract class CouponGiftAdapterBinding extends ViewDataBinding {
  /**
   * Taken from slot 2.
   */
  @NonNull
  public final TextView tvCondition;

  /**
   * Taken from slot 1, which makes it the first view looked up after the root.
   */
  @NonNull
  public final TextView tvMoney;

  /**
   * Taken from slot 4.
   */
  @NonNull
  public final TextView tvTime;

  /**
   * Taken from slot 3.
   */
  @NonNull
  public final TextView tvType;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected CouponGiftAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCondition, TextView tvMoney, TextView tvTime, TextView tvType) {
    // The parameters are alphabetical, so the Impl passes slots 2, 1, 4 and 3 in that order. All
    // four are TextView, so a wrong slot still compiles and only shows up as text in the wrong
    // place.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCondition = tvCondition;
    this.tvMoney = tvMoney;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  /**
   * For a RecyclerView row, pass the parent with attachToRoot false, because the RecyclerView
   * attaches rows itself.
   */
  @NonNull
  public static CouponGiftAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponGiftAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<CouponGiftAdapterBinding>inflateInternal(inflater, R.layout.coupon_gift_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static CouponGiftAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponGiftAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout_ attributes of the root view give no layout parameters.
    return ViewDataBinding.<CouponGiftAdapterBinding>inflateInternal(inflater, R.layout.coupon_gift_adapter, null, false, component);
  }

  /**
   * Uses the default component, like the inflate overloads that are not deprecated.
   */
  public static CouponGiftAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponGiftAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from coupon_gift_adapter.
    return (CouponGiftAdapterBinding)bind(component, view, R.layout.coupon_gift_adapter);
  }
}
