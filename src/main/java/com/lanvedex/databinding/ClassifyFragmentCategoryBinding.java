/*
 * Holds the views of the category page as final fields: two RecyclerViews, a banner image and a
 * refresh layout from lib_refresh_view. ClassifyFragmentCategoryBindingImpl reads them from slots
 * 1 to 4 and passes them in alphabetical order to the protected constructor. The inflate and bind
 * overloads all end in ViewDataBinding with classify_fragment_category; those without a component
 * argument fill in DataBindingUtil's default one.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Views of classify_fragment_category: the first-level list on the left, and on the right the
 * banner of the selected category over the second-level list, in a refresh layout.
 */
public abstract class ClassifyFragmentCategoryBinding extends ViewDataBinding {
  /**
   * ivClassifyBanner comes from slot 3 in the Impl, so the layout's view with that id must be an
   * ImageView.
   */
  @NonNull
  public final ImageView ivClassifyBanner;

  /**
   * rcvClassifyFirst and rcvClassifySecond are separate RecyclerViews, so each needs its own
   * adapter and layout manager before it shows items.
   */
  @NonNull
  public final RecyclerView rcvClassifyFirst;

  @NonNull
  public final RecyclerView rcvClassifySecond;

  /**
   * The Impl casts slot 2 to MyAppRefreshLayout, so the layout must use that class for the
   * refresh_layout id.
   */
  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected ClassifyFragmentCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClassifyBanner, RecyclerView rcvClassifyFirst, RecyclerView rcvClassifySecond,
      MyAppRefreshLayout refreshLayout) {
    // The Impl passes 0 as the local field count, since nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClassifyBanner = ivClassifyBanner;
    this.rcvClassifyFirst = rcvClassifyFirst;
    this.rcvClassifySecond = rcvClassifySecond;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ClassifyFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassifyFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<ClassifyFragmentCategoryBinding>inflateInternal(inflater, R.layout.classify_fragment_category, root, attachToRoot, component);
  }

  @NonNull
  public static ClassifyFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassifyFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller adds the root to a container.
    return ViewDataBinding.<ClassifyFragmentCategoryBinding>inflateInternal(inflater, R.layout.classify_fragment_category, null, false, component);
  }

  public static ClassifyFragmentCategoryBinding bind(@NonNull View view) {
    // Binds a view already inflated from classify_fragment_category, without inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassifyFragmentCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from classify_fragment_category.
    return (ClassifyFragmentCategoryBinding)bind(component, view, R.layout.classify_fragment_category);
  }
}
