package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of dialog_pay_succeed_coupon, shown after a paid order: the button that goes on to
 * inviting friends for coupons and the close button.
 */
public abstract class DialogPaySucceedCouponBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivClose;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected DialogPaySucceedCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnOk, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.ivClose = ivClose;
  }

  @NonNull
  public static DialogPaySucceedCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPaySucceedCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<DialogPaySucceedCouponBinding>inflateInternal(inflater, R.layout.dialog_pay_succeed_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPaySucceedCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPaySucceedCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPaySucceedCouponBinding>inflateInternal(inflater, R.layout.dialog_pay_succeed_coupon, null, false, component);
  }

  public static DialogPaySucceedCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPaySucceedCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_pay_succeed_coupon.
    return (DialogPaySucceedCouponBinding)bind(component, view, R.layout.dialog_pay_succeed_coupon);
  }
}
