/*
 * Holds the views of activity_spash as final fields and gives static inflate and bind factories
 * that go through ViewDataBinding with R.layout.activity_spash. ActivitySpashBindingImpl finds
 * both views by id and passes them to the protected constructor. The non-deprecated factories fill
 * in the default component and delegate to the deprecated ones, which do the work.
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
 * Views of activity_spash: the full-screen picture and the countdown that skips it.
 */
public abstract class ActivitySpashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvTime;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected ActivitySpashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, TextView tvTime) {
    // The Impl passes 0 local fields, since nothing in the layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    // The two parameters have unrelated types, so the compiler checks the order in which the Impl
    // passes them.
    this.ivLogo = ivLogo;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<ActivitySpashBinding>inflateInternal(inflater, R.layout.activity_spash, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the root's layout_ attributes are dropped.
   */
  @NonNull
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySpashBinding>inflateInternal(inflater, R.layout.activity_spash, null, false, component);
  }

  /**
   * Wraps the root of an already inflated activity_spash view.
   */
  public static ActivitySpashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_spash.
    return (ActivitySpashBinding)bind(component, view, R.layout.activity_spash);
  }
}
