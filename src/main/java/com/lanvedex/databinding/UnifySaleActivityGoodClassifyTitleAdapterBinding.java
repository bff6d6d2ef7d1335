/*
 * Holds the tag image and name text of one category title and creates them from
 * R.layout.unify_sale_activity_good_classify_title_adapter. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the component-taking ones. Those call
 * ViewDataBinding.inflateInternal or the base bind with the layout id.
 * UnifySaleActivityGoodClassifyTitleAdapterBindingImpl finds tv_name and iv_tag by id into slots 1
 * and 2, with the RelativeLayout root in slot 0, and passes them to the protected constructor.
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
 * Views of one category title in the unified sale's title row.
 */
public abstract class UnifySaleActivityGoodClassifyTitleAdapterBinding extends ViewDataBinding {
  /**
   * Comes from slot 2 (iv_tag), so the Impl passes bindings[2] first to match field order.
   */
  @NonNull
  public final ImageView ivTag;

  /**
   * Comes from slot 1 (tv_name); if a view of another type carries that id, the Impl's cast throws
   * ClassCastException during construction.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected UnifySaleActivityGoodClassifyTitleAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTag, TextView tvName) {
    // The Impl passes 0 local fields, since nothing observable is bound.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTag = ivTag;
    this.tvName = tvName;
  }

  @NonNull
  public static UnifySaleActivityGoodClassifyTitleAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnifySaleActivityGoodClassifyTitleAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<UnifySaleActivityGoodClassifyTitleAdapterBinding>inflateInternal(inflater, R.layout.unify_sale_activity_good_classify_title_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static UnifySaleActivityGoodClassifyTitleAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnifySaleActivityGoodClassifyTitleAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view detached, for the caller to add.
    return ViewDataBinding.<UnifySaleActivityGoodClassifyTitleAdapterBinding>inflateInternal(inflater, R.layout.unify_sale_activity_good_classify_title_adapter, null, false, component);
  }

  public static UnifySaleActivityGoodClassifyTitleAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnifySaleActivityGoodClassifyTitleAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from unify_sale_activity_good_classify_title_adapter.
    return (UnifySaleActivityGoodClassifyTitleAdapterBinding)bind(component, view, R.layout.unify_sale_activity_good_classify_title_adapter);
  }
}
