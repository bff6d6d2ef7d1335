/*
 * Gives typed access to the views of the classify_second_adapter layout. Every inflate and bind
 * overload ends in a ViewDataBinding call with R.layout.classify_second_adapter.
 * ClassifySecondAdapterBindingImpl looks the views up and fills the three final fields in its
 * constructor, so they are set before any caller can read them. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() and are the ones not marked deprecated.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;

/**
 * Views of one second-level category: its title row and the grid of its third-level
 * categories.
 */
public abstract class ClassifySecondAdapterBinding extends ViewDataBinding {
  /**
   * The Impl takes this from slot 1 of the mapped views.
   */
  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * Taken from slot 3 of the mapped views.
   */
  @NonNull
  public final RecyclerView rcvThirdClassify;

  /**
   * Taken from slot 2, though alphabetical order puts it last in the constructor.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected ClassifySecondAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutTitle, RecyclerView rcvThirdClassify, TextView tvName) {
    // The Impl passes 0 for _localFieldCount, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.rcvThirdClassify = rcvThirdClassify;
    this.tvName = tvName;
  }

  /**
   * For a RecyclerView row, pass the parent with attachToRoot false, because the RecyclerView
   * attaches rows itself and fails if a row already has a parent.
   */
  @NonNull
  public static ClassifySecondAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassifySecondAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<ClassifySecondAdapterBinding>inflateInternal(inflater, R.layout.classify_second_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static ClassifySecondAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassifySecondAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout_ attributes of the root view give no layout parameters.
    return ViewDataBinding.<ClassifySecondAdapterBinding>inflateInternal(inflater, R.layout.classify_second_adapter, null, false, component);
  }

  /**
   * Takes a view that was inflated without this class and runs the same lookup as inflate, with
   * the default component.
   */
  public static ClassifySecondAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassifySecondAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from classify_second_adapter.
    return (ClassifySecondAdapterBinding)bind(component, view, R.layout.classify_second_adapter);
  }
}
