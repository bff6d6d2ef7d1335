/*
 * Gives typed access to the guide ViewPager and its indicator RecyclerView in guide_activtiy, and
 * creates bindings for that layout. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.guide_activtiy, and each bind overload ends in ViewDataBinding.bind with the same
 * id. Overloads that take no component get it from DataBindingUtil.getDefaultComponent().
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
import androidx.viewpager.widget.ViewPager;

import com.lanvedex.R;

/**
 * Views of guide_activtiy: the guide pager and its page indicator.
 */
public abstract class GuideActivtiyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvIndicator;

  @NonNull
  public final ViewPager vpGuide;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected GuideActivtiyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvIndicator, ViewPager vpGuide) {
    // Both views are stored as given; the fields are final, so the binding keeps them for its
    // whole life.
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvIndicator = rcvIndicator;
    this.vpGuide = vpGuide;
  }

  @NonNull
  public static GuideActivtiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideActivtiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<GuideActivtiyBinding>inflateInternal(inflater, R.layout.guide_activtiy, root, attachToRoot, component);
  }

  @NonNull
  public static GuideActivtiyBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the deprecated component overload with a null root, so the returned root view has no
    // parent until the caller attaches it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideActivtiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuideActivtiyBinding>inflateInternal(inflater, R.layout.guide_activtiy, null, false, component);
  }

  public static GuideActivtiyBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from guide_activtiy, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideActivtiyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from guide_activtiy.
    return (GuideActivtiyBinding)bind(component, view, R.layout.guide_activtiy);
  }
}
