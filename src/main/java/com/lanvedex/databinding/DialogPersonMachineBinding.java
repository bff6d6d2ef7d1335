/*
 * Holds the close button and web view of dialog_person_machine as final fields set once in the
 * constructor. Every inflate and bind overload without a component passes DataBindingUtil's
 * default component to its deprecated twin, and both inflate paths end in inflateInternal with
 * this layout id.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Exposes the slide-check page view and the close button of dialog_person_machine.
 */
public abstract class DialogPersonMachineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WebView webView;

  /**
   * Parameters follow the alphabetical field order, so the subclass passes slot 2 (close button)
   * before slot 1 (web view) to match.
   */
  protected DialogPersonMachineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.webView = webView;
  }

  @NonNull
  public static DialogPersonMachineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a dialog or window.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPersonMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPersonMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null, because LayoutInflater adds the inflated
    // view to it.
    return ViewDataBinding.<DialogPersonMachineBinding>inflateInternal(inflater, R.layout.dialog_person_machine, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPersonMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false means the inflated root gets no layout parameters from any
    // parent.
    return ViewDataBinding.<DialogPersonMachineBinding>inflateInternal(inflater, R.layout.dialog_person_machine, null, false, component);
  }

  public static DialogPersonMachineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPersonMachineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_person_machine.
    return (DialogPersonMachineBinding)bind(component, view, R.layout.dialog_person_machine);
  }
}
