/*
 * Declares the nine views of refund_detail_activity as final public fields, with inflate and bind
 * entry points. Overloads without a component fall back to DataBindingUtil's default component and
 * reach ViewDataBinding with the layout id. ViewDataBinding creates the concrete binding, which
 * resolves each view and passes it to the protected constructor in alphabetical field order.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Views of refund_detail_activity: the goods and the facts of the refund in a refresh layout,
 * and the rows that contact the seller and the platform.
 */
public abstract class RefundDetailActivityBinding extends ViewDataBinding {
  /**
   * Each field here also exists in RefundDetailActivity2Binding, with the same name and type. The
   * two classes share no parent below ViewDataBinding, though, so code written against one cannot
   * take the other.
   */
  @NonNull
  public final LinearLayout layoutContactPlatform;

  @NonNull
  public final LinearLayout layoutContactSeller;

  @NonNull
  public final LinearLayout layoutGoodList;

  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvRefundMoney;

  @NonNull
  public final TextView tvRefundNumber;

  @NonNull
  public final TextView tvRefundReason;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected RefundDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContactPlatform, LinearLayout layoutContactSeller,
      LinearLayout layoutGoodList, MyAppRefreshLayout refreshLayout, TextView tvApplyTime,
      TextView tvOrderNumber, TextView tvRefundMoney, TextView tvRefundNumber,
      TextView tvRefundReason) {
    // Five parameters are TextViews and three are LinearLayouts, so a swap among them still
    // compiles; only the argument order ties each view to its field.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContactPlatform = layoutContactPlatform;
    this.layoutContactSeller = layoutContactSeller;
    this.layoutGoodList = layoutGoodList;
    this.refreshLayout = refreshLayout;
    this.tvApplyTime = tvApplyTime;
    this.tvOrderNumber = tvOrderNumber;
    this.tvRefundMoney = tvRefundMoney;
    this.tvRefundNumber = tvRefundNumber;
    this.tvRefundReason = tvRefundReason;
  }

  @NonNull
  public static RefundDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot true the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<RefundDetailActivityBinding>inflateInternal(inflater, R.layout.refund_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static RefundDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RefundDetailActivityBinding>inflateInternal(inflater, R.layout.refund_detail_activity, null, false, component);
  }

  public static RefundDetailActivityBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from refund_detail_activity, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefundDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from refund_detail_activity.
    return (RefundDetailActivityBinding)bind(component, view, R.layout.refund_detail_activity);
  }
}
