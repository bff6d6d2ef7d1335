/*
 * Holds the two views of the refund list layout and creates them from
 * R.layout.refund_list_activity. The inflate overloads end in ViewDataBinding.inflateInternal and
 * the bind overloads end in the base bind, both with that layout id. Overloads without a component
 * fill in DataBindingUtil.getDefaultComponent() and forward to the component-taking ones.
 * RefundListActivityBindingImpl looks the views up by id into slots and passes them to the
 * protected constructor.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Views of refund_list_activity: the list of refunds in a refresh layout.
 */
public abstract class RefundListActivityBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the Impl's lookup, the view with id rcv_refund.
   */
  @NonNull
  public final RecyclerView rcvRefund;

  /**
   * Filled from slot 1, id refresh_layout, so the Impl passes bindings[2] before bindings[1] to
   * match field order rather than slot order.
   */
  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected RefundListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvRefund, MyAppRefreshLayout refreshLayout) {
    // RefundListActivityBindingImpl passes 0 here, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvRefund = rcvRefund;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static RefundListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<RefundListActivityBinding>inflateInternal(inflater, R.layout.refund_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static RefundListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view detached, and the caller must add it.
    return ViewDataBinding.<RefundListActivityBinding>inflateInternal(inflater, R.layout.refund_list_activity, null, false, component);
  }

  public static RefundListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefundListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from refund_list_activity.
    return (RefundListActivityBinding)bind(component, view, R.layout.refund_list_activity);
  }
}
