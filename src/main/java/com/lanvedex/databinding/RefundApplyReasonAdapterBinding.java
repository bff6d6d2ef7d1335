/*
 * Holds the text and the selection mark of one refund reason row, and gets them either by
 * inflating refund_apply_reason_adapter or by binding a view already inflated from it. Each
 * overload without a component passes DataBindingUtil's default component to its component-taking
 * twin. That twin hands the layout id to ViewDataBinding, which builds the concrete binding and
 * fills both fields through the protected constructor.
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
 * Views of one refund reason: its text and its selection mark.
 */
public abstract class RefundApplyReasonAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvReason;

  @NonNull
  public final ImageView viewSelect;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected RefundApplyReasonAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvReason, ImageView viewSelect) {
    // The super call must come first, and the two views arrive already cast; each final field is
    // assigned exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvReason = tvReason;
    this.viewSelect = viewSelect;
  }

  @NonNull
  public static RefundApplyReasonAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false it stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundApplyReasonAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<RefundApplyReasonAdapterBinding>inflateInternal(inflater, R.layout.refund_apply_reason_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static RefundApplyReasonAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that inflates with no parent and no attach, so the returned root
    // is detached and the caller places it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundApplyReasonAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RefundApplyReasonAdapterBinding>inflateInternal(inflater, R.layout.refund_apply_reason_adapter, null, false, component);
  }

  public static RefundApplyReasonAdapterBinding bind(@NonNull View view) {
    // Uses the default component, so any component set globally through DataBindingUtil takes
    // effect here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefundApplyReasonAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from refund_apply_reason_adapter.
    return (RefundApplyReasonAdapterBinding)bind(component, view, R.layout.refund_apply_reason_adapter);
  }
}
