/*
 * Gives typed access to the share list of the dialog_share layout and creates bindings for it.
 * Each inflate overload ends in ViewDataBinding.inflateInternal with R.layout.dialog_share, and
 * each bind overload ends in ViewDataBinding.bind with the same layout id. The overloads that take
 * no component fill it in from DataBindingUtil.getDefaultComponent(). DialogShareBindingImpl
 * supplies the concrete view by casting mapped slot 1 into rvShare.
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

/**
 * Views of dialog_share: the row of share targets.
 */
public abstract class DialogShareBinding extends ViewDataBinding {
  /**
   * Set once by the constructor; DialogShareBindingImpl passes in the RecyclerView it mapped from
   * R.id.rv_share.
   */
  @NonNull
  public final RecyclerView rvShare;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected DialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvShare) {
    // The base class receives the root and the count of observed fields, which
    // DialogShareBindingImpl gives as 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvShare = rvShare;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the component overload below, which inflates with a null root and attachToRoot
    // false, so the returned root has no parent yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, null, false, component);
  }

  public static DialogShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_share.
    return (DialogShareBinding)bind(component, view, R.layout.dialog_share);
  }
}
