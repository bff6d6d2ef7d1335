/*
 * Holds the single view of adapter_indicator as a final field and gives static inflate and bind
 * factories that go through ViewDataBinding with R.layout.adapter_indicator.
 * AdapterIndicatorBindingImpl finds the view by its view_indicator id and passes it to the
 * protected constructor. The non-deprecated factories fill in DataBindingUtil's default component
 * and delegate to the deprecated ones, which do the work.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of one dot of a banner indicator.
 */
public abstract class AdapterIndicatorBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods, such as the background and visibility setters,
   * are available without a cast.
   */
  @NonNull
  public final View viewIndicator;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected AdapterIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewIndicator) {
    // The Impl passes zero local fields, because nothing in the layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewIndicator = viewIndicator;
  }

  /**
   * A null root with attachToRoot false still inflates, but then no layout parameters are built
   * for the dot's root.
   */
  @NonNull
  public static AdapterIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<AdapterIndicatorBinding>inflateInternal(inflater, R.layout.adapter_indicator, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterIndicatorBinding>inflateInternal(inflater, R.layout.adapter_indicator, null, false, component);
  }

  public static AdapterIndicatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterIndicatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from adapter_indicator.
    return (AdapterIndicatorBinding)bind(component, view, R.layout.adapter_indicator);
  }
}
