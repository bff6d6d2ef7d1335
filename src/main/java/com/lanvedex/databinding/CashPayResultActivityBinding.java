/*
 * Holds the views of the payment result screen as final fields, filled once by
 * CashPayResultActivityBindingImpl through the protected constructor. The Impl's slot numbers
 * follow the layout's ids, while the constructor takes the views in alphabetical order, so both
 * lists must change together when a view is added. The inflate and bind overloads differ only in
 * whether a parent, attach flag or component is passed; the short forms supply DataBindingUtil's
 * default component.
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

import com.lanvedex.R;

/**
 * Views of cash_pay_result_activity: the result mark and text, the amount, the tip, and the
 * buttons back to the home page and to the order.
 */
public abstract class CashPayResultActivityBinding extends ViewDataBinding {
  /**
   * btnBack and btnSeeOrder are TextViews and the layout binds no handlers, so a caller must set
   * their click listeners.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnSeeOrder;

  /**
   * ivState and tvState together show the result; the Impl reads them from slots 1 and 2.
   */
  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTips;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected CashPayResultActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBack, TextView btnSeeOrder, ImageView ivState, TextView tvMoney, TextView tvState,
      TextView tvTips) {
    // The fields are final and set only here, so the views a binding holds never change after
    // construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSeeOrder = btnSeeOrder;
    this.ivState = ivState;
    this.tvMoney = tvMoney;
    this.tvState = tvState;
    this.tvTips = tvTips;
  }

  @NonNull
  public static CashPayResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashPayResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<CashPayResultActivityBinding>inflateInternal(inflater, R.layout.cash_pay_result_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CashPayResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashPayResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller decides where the root goes.
    return ViewDataBinding.<CashPayResultActivityBinding>inflateInternal(inflater, R.layout.cash_pay_result_activity, null, false, component);
  }

  public static CashPayResultActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CashPayResultActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cash_pay_result_activity.
    return (CashPayResultActivityBinding)bind(component, view, R.layout.cash_pay_result_activity);
  }
}
