/*
 * Gives typed access to the views of the coupon_gift_dialog layout. Every inflate and bind
 * overload ends in a ViewDataBinding call with R.layout.coupon_gift_dialog.
 * CouponGiftDialogBindingImpl fills the five final fields from its mapped views and keeps the root
 * RelativeLayout private to itself. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;

/**
 * Views of coupon_gift_dialog: the background picture, the title, the coupon list, the
 * receive button and the close button.
 */
public abstract class CouponGiftDialogBinding extends ViewDataBinding {
  /**
   * Taken from slot 3.
   */
  @NonNull
  public final RecyclerView rcvCoupon;

  /**
   * Taken from slot 4.
   */
  @NonNull
  public final TextView tvReceive;

  /**
   * Taken from slot 2.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Taken from slot 1, the first view looked up after the root.
   */
  @NonNull
  public final ImageView viewBg;

  /**
   * Taken from slot 5, the last of the six slots.
   */
  @NonNull
  public final ImageView viewClose;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected CouponGiftDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvCoupon, TextView tvReceive, TextView tvTitle, ImageView viewBg,
      ImageView viewClose) {
    // The Impl passes slots 3, 4, 2, 1 and 5 in parameter order. Swapping the two ImageView or the
    // two TextView arguments would still compile, so such a slip shows only in how the dialog
    // behaves.
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvCoupon = rcvCoupon;
    this.tvReceive = tvReceive;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewClose = viewClose;
  }

  /**
   * Passing attachToRoot true adds the inflated layout to root right away.
   */
  @NonNull
  public static CouponGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<CouponGiftDialogBinding>inflateInternal(inflater, R.layout.coupon_gift_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static CouponGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout_ attributes of the root view give no layout parameters.
    return ViewDataBinding.<CouponGiftDialogBinding>inflateInternal(inflater, R.layout.coupon_gift_dialog, null, false, component);
  }

  /**
   * Uses the default component, like the inflate overloads that are not deprecated.
   */
  public static CouponGiftDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponGiftDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from coupon_gift_dialog.
    return (CouponGiftDialogBinding)bind(component, view, R.layout.coupon_gift_dialog);
  }
}
