/*
 * Gives typed access to five views of refund_apply_order_adapter: a store row, store name, refund
 * state, goods container and detail button. The inflate overloads pass the layout id to
 * ViewDataBinding.inflateInternal, and bind wraps a view that was inflated earlier. Both return
 * the subclass for this layout, which passes the views it finds to the protected constructor. Each
 * overload without a component delegates with DataBindingUtil.getDefaultComponent(), so every path
 * ends in one of the variants that take a component.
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
 * Views of one refund in the refund list: the store row, the state, the goods and the button
 * to the refund's detail.
 */
public abstract class RefundApplyOrderAdapterBinding extends ViewDataBinding {
  /**
   * Each field is final and set once in the constructor, so a binding keeps the same view
   * references for as long as it exists, and only what the views show can change.
   */
  @NonNull
  public final TextView btnSeeDetail;

  @NonNull
  public final LinearLayout layoutGoodList;

  @NonNull
  public final RelativeLayout layoutStore;

  @NonNull
  public final TextView tvRefundState;

  @NonNull
  public final TextView tvStoreName;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected RefundApplyOrderAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSeeDetail, LinearLayout layoutGoodList, RelativeLayout layoutStore,
      TextView tvRefundState, TextView tvStoreName) {
    // _localFieldCount sets the size of the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSeeDetail = btnSeeDetail;
    this.layoutGoodList = layoutGoodList;
    this.layoutStore = layoutStore;
    this.tvRefundState = tvRefundState;
    this.tvStoreName = tvStoreName;
  }

  @NonNull
  public static RefundApplyOrderAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundApplyOrderAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<RefundApplyOrderAdapterBinding>inflateInternal(inflater, R.layout.refund_apply_order_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static RefundApplyOrderAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundApplyOrderAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RefundApplyOrderAdapterBinding>inflateInternal(inflater, R.layout.refund_apply_order_adapter, null, false, component);
  }

  public static RefundApplyOrderAdapterBinding bind(@NonNull View view) {
    // DataBindingUtil.getDefaultComponent() is null unless the app has set a default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefundApplyOrderAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from refund_apply_order_adapter.
    return (RefundApplyOrderAdapterBinding)bind(component, view, R.layout.refund_apply_order_adapter);
  }
}
