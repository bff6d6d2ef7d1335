/*
 * Gives typed access to the views of the classify_third_adapter layout. Every inflate and bind
 * overload ends in a ViewDataBinding call with R.layout.classify_third_adapter.
 * ClassifyThirdAdapterBindingImpl fills the three final fields from its mapped views before the
 * constructor returns. One of those fields is the root view itself rather than a child.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of one third-level category cell. The root is the click target.
 */
public abstract class ClassifyThirdAdapterBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 of the mapped views.
   */
  @NonNull
  public final ImageView ivLogo;

  /**
   * Taken from slot 0, which is the root view, so it spans the whole cell.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  /**
   * Taken from slot 2, though alphabetical order puts it last in the constructor.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected ClassifyThirdAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, LinearLayout layoutRoot, TextView tvName) {
    // The Impl passes 0 for _localFieldCount, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.layoutRoot = layoutRoot;
    this.tvName = tvName;
  }

  /**
   * For a RecyclerView cell, pass the parent with attachToRoot false, because the RecyclerView
   * adds cells itself.
   */
  @NonNull
  public static ClassifyThirdAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassifyThirdAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<ClassifyThirdAdapterBinding>inflateInternal(inflater, R.layout.classify_third_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static ClassifyThirdAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassifyThirdAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout_ attributes of the root view give no layout parameters.
    return ViewDataBinding.<ClassifyThirdAdapterBinding>inflateInternal(inflater, R.layout.classify_third_adapter, null, false, component);
  }

  /**
   * Uses the default component, like the inflate overloads that are not deprecated.
   */
  public static ClassifyThirdAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassifyThirdAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from classify_third_adapter.
    return (ClassifyThirdAdapterBinding)bind(component, view, R.layout.classify_third_adapter);
  }
}
