/*
 * Declares the eighteen views of refund_detail_activity_2 as final public fields, and offers the
 * inflate and bind entry points that produce them. Overloads without a component pass
 * DataBindingUtil's default component on. The component-taking overloads hand the layout id to
 * ViewDataBinding, which creates the concrete binding, resolves every view and passes them to the
 * protected constructor. After that the fields never change, so a holder of this binding can keep
 * and reuse the view references.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Views of refund_detail_activity_2: the state of the refund, the refunded amounts, the
 * seller's message, the goods and the facts of the refund in a refresh layout, and the rows
 * that contact the seller and the platform.
 */
public abstract class RefundDetailActivity2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContactPlatform;

  @NonNull
  public final LinearLayout layoutContactSeller;

  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final LinearLayout layoutGoodList;

  @NonNull
  public final LinearLayout layoutRefundMoney;

  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  @NonNull
  public final ImageView tagState;

  @NonNull
  public final TextView tvActualRefundMoney;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvDealTime;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvPayWay;

  @NonNull
  public final TextView tvRefundMoney;

  /**
   * tvRefundMoneyTop and tvRefundMoney are two separate text views, so each has to be set on its
   * own.
   */
  @NonNull
  public final TextView tvRefundMoneyTop;

  @NonNull
  public final TextView tvRefundNumber;

  @NonNull
  public final TextView tvRefundReason;

  @NonNull
  public final TextView tvRefundState;

  @NonNull
  public final TextView tvSellerMessage;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected RefundDetailActivity2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContactPlatform, LinearLayout layoutContactSeller,
      NestedScrollView layoutContent, LinearLayout layoutGoodList, LinearLayout layoutRefundMoney,
      MyAppRefreshLayout refreshLayout, ImageView tagState, TextView tvActualRefundMoney,
      TextView tvApplyTime, TextView tvDealTime, TextView tvOrderNumber, TextView tvPayWay,
      TextView tvRefundMoney, TextView tvRefundMoneyTop, TextView tvRefundNumber,
      TextView tvRefundReason, TextView tvRefundState, TextView tvSellerMessage) {
    // Eleven parameters are TextViews and four are LinearLayouts, so two of the same type passed
    // in swapped order still compile. Only the argument order ties each view to its field, and a
    // swap shows up only as text in the wrong place.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContactPlatform = layoutContactPlatform;
    this.layoutContactSeller = layoutContactSeller;
    this.layoutContent = layoutContent;
    this.layoutGoodList = layoutGoodList;
    this.layoutRefundMoney = layoutRefundMoney;
    this.refreshLayout = refreshLayout;
    this.tagState = tagState;
    this.tvActualRefundMoney = tvActualRefundMoney;
    this.tvApplyTime = tvApplyTime;
    this.tvDealTime = tvDealTime;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPayWay = tvPayWay;
    this.tvRefundMoney = tvRefundMoney;
    this.tvRefundMoneyTop = tvRefundMoneyTop;
    this.tvRefundNumber = tvRefundNumber;
    this.tvRefundReason = tvRefundReason;
    this.tvRefundState = tvRefundState;
    this.tvSellerMessage = tvSellerMessage;
  }

  @NonNull
  public static RefundDetailActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot true the inflated tree is added to
    // root before it is returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundDetailActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<RefundDetailActivity2Binding>inflateInternal(inflater, R.layout.refund_detail_activity_2, root, attachToRoot, component);
  }

  @NonNull
  public static RefundDetailActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root is detached and its caller
    // decides where it goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundDetailActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RefundDetailActivity2Binding>inflateInternal(inflater, R.layout.refund_detail_activity_2, null, false, component);
  }

  public static RefundDetailActivity2Binding bind(@NonNull View view) {
    // Returns the binding for a view inflated from refund_detail_activity_2, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefundDetailActivity2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from refund_detail_activity_2.
    return (RefundDetailActivity2Binding)bind(component, view, R.layout.refund_detail_activity_2);
  }
}
