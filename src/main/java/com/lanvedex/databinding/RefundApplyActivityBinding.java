/*
 * Gives typed access to five views of refund_apply_activity: a goods container, a reason row with
 * its text, an amount text and a commit button. The static inflate and bind methods pass the
 * layout id to ViewDataBinding, which creates RefundApplyActivityBindingImpl. That class resolves
 * the ids to slots 1 to 5 and passes the views to the constructor here. Each overload without a
 * component uses DataBindingUtil.getDefaultComponent().
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of refund_apply_activity: the goods of the order, the reason row that opens the
 * reasons, the amount and the submit button.
 */
public abstract class RefundApplyActivityBinding extends ViewDataBinding {
  /**
   * The Impl takes btnCommit from its last slot, 5, even though it is the first parameter, because
   * the parameters are alphabetical.
   */
  @NonNull
  public final TextView btnCommit;

  /**
   * layoutGoodList is slot 1, layoutReason is 2, tvReason is 3 and tvRefundMoney is 4.
   */
  @NonNull
  public final LinearLayout layoutGoodList;

  @NonNull
  public final RelativeLayout layoutReason;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRefundMoney;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected RefundApplyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCommit, LinearLayout layoutGoodList, RelativeLayout layoutReason,
      TextView tvReason, TextView tvRefundMoney) {
    // Receives the Impl's 0 local fields, so the base class keeps no observers for observable
    // data.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.layoutGoodList = layoutGoodList;
    this.layoutReason = layoutReason;
    this.tvReason = tvReason;
    this.tvRefundMoney = tvRefundMoney;
  }

  @NonNull
  public static RefundApplyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundApplyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<RefundApplyActivityBinding>inflateInternal(inflater, R.layout.refund_apply_activity, root, attachToRoot, component);
  }

  @NonNull
  public static RefundApplyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, so the root returned by the binding's
    // getRoot() has no parent yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundApplyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RefundApplyActivityBinding>inflateInternal(inflater, R.layout.refund_apply_activity, null, false, component);
  }

  public static RefundApplyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefundApplyActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from refund_apply_activity.
    return (RefundApplyActivityBinding)bind(component, view, R.layout.refund_apply_activity);
  }
}
