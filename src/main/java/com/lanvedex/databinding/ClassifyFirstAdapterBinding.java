/*
 * Wraps one row of the first-level category list, with the row root, its name text and a mark view
 * as final fields. ClassifyFirstAdapterBindingImpl passes slot 0, the root itself, as layoutRoot,
 * so no separate root field exists. The inflate overloads build a new row and the bind overloads
 * wrap a row view inflated elsewhere.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of one first-level category row. The root is the click target.
 */
public abstract class ClassifyFirstAdapterBinding extends ViewDataBinding {
  /**
   * layoutRoot is slot 0 in the Impl, the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView tvName;

  /**
   * viewTag is typed as a plain View, so only View properties such as visibility or background can
   * be changed without a cast.
   */
  @NonNull
  public final View viewTag;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected ClassifyFirstAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutRoot, TextView tvName, View viewTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.tvName = tvName;
    this.viewTag = viewTag;
  }

  /**
   * For a list row, pass the parent ViewGroup as root with attachToRoot false, so the row gets
   * layout parameters without being added twice.
   */
  @NonNull
  public static ClassifyFirstAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassifyFirstAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<ClassifyFirstAdapterBinding>inflateInternal(inflater, R.layout.classify_first_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static ClassifyFirstAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassifyFirstAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ClassifyFirstAdapterBinding>inflateInternal(inflater, R.layout.classify_first_adapter, null, false, component);
  }

  public static ClassifyFirstAdapterBinding bind(@NonNull View view) {
    // Use this on a row view inflated from classify_first_adapter without this class, so nothing
    // is inflated again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassifyFirstAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from classify_first_adapter.
    return (ClassifyFirstAdapterBinding)bind(component, view, R.layout.classify_first_adapter);
  }
}
