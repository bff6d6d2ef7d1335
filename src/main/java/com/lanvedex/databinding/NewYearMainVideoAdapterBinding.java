/*
 * Gives typed access to the four views of the new_year_main_video_adapter layout. The static
 * inflate and bind overloads hand the layout id to ViewDataBinding, which builds
 * NewYearMainVideoAdapterBindingImpl, and that subclass fills the final fields through the
 * protected constructor. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() on to the overload that takes one. The fields are set once
 * and the layout binds no data, so callers set text and images on them directly.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of one store video in the new-year list: the cover, the store name and the title.
 */
public abstract class NewYearMainVideoAdapterBinding extends ViewDataBinding {
  /**
   * The Impl fills ivFace from mapping slot 2, layoutFace from slot 1, tvTitle from 3 and tvDesc
   * from 4, so the order of its casts differs from the slot order.
   */
  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final FrameLayout layoutFace;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected NewYearMainVideoAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFace, FrameLayout layoutFace, TextView tvDesc, TextView tvTitle) {
    // The Impl passes 0 here, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFace = ivFace;
    this.layoutFace = layoutFace;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static NewYearMainVideoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewYearMainVideoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<NewYearMainVideoAdapterBinding>inflateInternal(inflater, R.layout.new_year_main_video_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static NewYearMainVideoAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewYearMainVideoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the layout's root element are not turned into
    // layout parameters.
    return ViewDataBinding.<NewYearMainVideoAdapterBinding>inflateInternal(inflater, R.layout.new_year_main_video_adapter, null, false, component);
  }

  public static NewYearMainVideoAdapterBinding bind(@NonNull View view) {
    // DataBindingUtil.getDefaultComponent() is null unless the app has set a default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewYearMainVideoAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from new_year_main_video_adapter.
    return (NewYearMainVideoAdapterBinding)bind(component, view, R.layout.new_year_main_video_adapter);
  }
}
