/*
 * Gives typed final fields for the views of the cash desk screen, so callers reach them without
 * findViewById. CashDeskActivityBindingImpl maps each view id to a slot, casts each slot and
 * passes the views to the protected constructor in field order. Callers start from inflate to
 * build new views, or from bind for views inflated elsewhere. Each overload without a component
 * argument fills in DataBindingUtil's default component and forwards to its deprecated twin, so
 * all of them pass cash_desk_activity on to ViewDataBinding.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of cash_desk_activity: the time left to pay as six digits, the amount, the two ways to
 * pay with their marks, and the pay button.
 */
public abstract class CashDeskActivityBinding extends ViewDataBinding {
  /**
   * btnConfirmPay is a TextView rather than a Button, and the layout binds no handler, so the
   * caller must set its click listener.
   */
  @NonNull
  public final TextView btnConfirmPay;

  @NonNull
  public final RelativeLayout layoutAlipay;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutWeixinPay;

  @NonNull
  public final TextView tvMoney;

  /**
   * tvTime1 to tvTime6 are six separate views, so a caller writes each digit on its own; the Impl
   * takes them from slots 2 to 7 in that order.
   */
  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTime3;

  @NonNull
  public final TextView tvTime4;

  @NonNull
  public final TextView tvTime5;

  @NonNull
  public final TextView tvTime6;

  /**
   * Each mark follows its row in the Impl: layoutAlipay then viewAlipayState, and layoutWeixinPay
   * then viewWeixinPayState.
   */
  @NonNull
  public final ImageView viewAlipayState;

  @NonNull
  public final ImageView viewWeixinPayState;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected CashDeskActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirmPay, RelativeLayout layoutAlipay, LinearLayout layoutContent,
      RelativeLayout layoutWeixinPay, TextView tvMoney, TextView tvTime1, TextView tvTime2,
      TextView tvTime3, TextView tvTime4, TextView tvTime5, TextView tvTime6,
      ImageView viewAlipayState, ImageView viewWeixinPayState) {
    // The Impl passes 0 as the local field count, since nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmPay = btnConfirmPay;
    this.layoutAlipay = layoutAlipay;
    this.layoutContent = layoutContent;
    this.layoutWeixinPay = layoutWeixinPay;
    this.tvMoney = tvMoney;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
    this.tvTime4 = tvTime4;
    this.tvTime5 = tvTime5;
    this.tvTime6 = tvTime6;
    this.viewAlipayState = viewAlipayState;
    this.viewWeixinPayState = viewWeixinPayState;
  }

  @NonNull
  public static CashDeskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set app-wide through DataBindingUtil, or null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashDeskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<CashDeskActivityBinding>inflateInternal(inflater, R.layout.cash_desk_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CashDeskActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashDeskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view has no layout parameters from one until it is added to
    // a ViewGroup.
    return ViewDataBinding.<CashDeskActivityBinding>inflateInternal(inflater, R.layout.cash_desk_activity, null, false, component);
  }

  public static CashDeskActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CashDeskActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cash_desk_activity.
    return (CashDeskActivityBinding)bind(component, view, R.layout.cash_desk_activity);
  }
}
