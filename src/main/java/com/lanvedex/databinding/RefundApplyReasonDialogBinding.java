/*
 * Exposes the reason list and the confirm button of refund_apply_reason_dialog, and builds that
 * binding either by inflating the layout or by wrapping a view already inflated from it. Calls
 * that omit the component forward DataBindingUtil's default component to the overload that takes
 * one. Those overloads pass the layout id to ViewDataBinding, which creates the concrete binding
 * and gives the button and the list, in that order, to the protected constructor.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;

/**
 * Views of refund_apply_reason_dialog: the list of reasons and the confirm button.
 */
public abstract class RefundApplyReasonDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RecyclerView rcv;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected RefundApplyReasonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnOk, RecyclerView rcv) {
    // btnOk is the first view argument and rcv the second; their types differ, so swapping them
    // fails at compile time rather than at run time.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.rcv = rcv;
  }

  @NonNull
  public static RefundApplyReasonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundApplyReasonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<RefundApplyReasonDialogBinding>inflateInternal(inflater, R.layout.refund_apply_reason_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RefundApplyReasonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is attached nowhere until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundApplyReasonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RefundApplyReasonDialogBinding>inflateInternal(inflater, R.layout.refund_apply_reason_dialog, null, false, component);
  }

  public static RefundApplyReasonDialogBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefundApplyReasonDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from refund_apply_reason_dialog.
    return (RefundApplyReasonDialogBinding)bind(component, view, R.layout.refund_apply_reason_dialog);
  }
}
