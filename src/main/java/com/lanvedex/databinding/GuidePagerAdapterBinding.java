/*
 * Declares the binding type for the guide_pager_adapter layout and exposes its banner ImageView
 * and enter TextView as public final fields. Every inflate overload ends in inflateInternal with
 * that layout id. The shorter forms fill in the default component, and the one-argument form also
 * uses a null parent with attachToRoot false. The bind overloads wrap a view that is already
 * inflated instead of creating one. Callers use these static factories, and a concrete subclass
 * supplies the views through the protected constructor.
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

public abstract class GuidePagerAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnEnter;

  @NonNull
  public final ImageView ivBanner;

  /**
   * The views arrive already looked up, so they are stored as given. _localFieldCount tells the
   * base class how many observable fields it has to track.
   */
  protected GuidePagerAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEnter, ImageView ivBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnter = btnEnter;
    this.ivBanner = ivBanner;
  }

  @NonNull
  public static GuidePagerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidePagerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only provides layout params, and the returned root
    // view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidePagerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidePagerAdapterBinding>inflateInternal(inflater, R.layout.guide_pager_adapter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidePagerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuidePagerAdapterBinding>inflateInternal(inflater, R.layout.guide_pager_adapter, null, false, component);
  }

  /**
   * Uses the default component, just as the inflate overloads do.
   */
  public static GuidePagerAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidePagerAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding that matches the guide_pager_adapter layout id for this view and casts it
    // to this type.
    return (GuidePagerAdapterBinding)bind(component, view, R.layout.guide_pager_adapter);
  }
}
