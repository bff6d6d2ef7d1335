/*
 * Gives typed access to the two buttons of the dialog_notify_permission layout. Every inflate and
 * bind overload ends in a ViewDataBinding call with R.layout.dialog_notify_permission.
 * DialogNotifyPermissionBindingImpl fills both final fields from its mapped views and keeps the
 * root LinearLayout private. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() and are the ones not marked deprecated.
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

import com.lanvedex.R;

/**
 * Views of dialog_notify_permission: the buttons that open the notification settings and that
 * close the dialog.
 */
public abstract class DialogNotifyPermissionBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 of the mapped views.
   */
  @NonNull
  public final TextView btnAllow;

  /**
   * Taken from slot 2, so here slot order and field order agree.
   */
  @NonNull
  public final TextView btnCancel;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected DialogNotifyPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAllow, TextView btnCancel) {
    // The Impl passes 0 for _localFieldCount, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAllow = btnAllow;
    this.btnCancel = btnCancel;
  }

  /**
   * Passing attachToRoot true adds the inflated layout to root right away.
   */
  @NonNull
  public static DialogNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<DialogNotifyPermissionBinding>inflateInternal(inflater, R.layout.dialog_notify_permission, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout_ attributes of the root view give no layout parameters.
    return ViewDataBinding.<DialogNotifyPermissionBinding>inflateInternal(inflater, R.layout.dialog_notify_permission, null, false, component);
  }

  /**
   * Uses the default component, like the inflate overloads that are not deprecated.
   */
  public static DialogNotifyPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNotifyPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_notify_permission.
    return (DialogNotifyPermissionBinding)bind(component, view, R.layout.dialog_notify_permission);
  }
}
