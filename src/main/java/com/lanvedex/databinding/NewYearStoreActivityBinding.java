/*
 * Gives typed access to the two views of new_year_store_activity, refreshLayout and rcvVideo,
 * which the Impl subclass takes from mapping slots 1 and 2. Callers reach it through the inflate
 * overloads, or through bind on a view that is already inflated. Each overload without a component
 * delegates with DataBindingUtil.getDefaultComponent(). The layout has no variables, so the
 * binding only caches view references, and a rebind never changes what these views show.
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

import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Views of new_year_store_activity: the store's video list in a refresh layout.
 */
public abstract class NewYearStoreActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvVideo;

  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected NewYearStoreActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvVideo, MyAppRefreshLayout refreshLayout) {
    // The Impl passes 0 local fields, so the base class watches no observable objects for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvVideo = rcvVideo;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static NewYearStoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewYearStoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<NewYearStoreActivityBinding>inflateInternal(inflater, R.layout.new_year_store_activity, root, attachToRoot, component);
  }

  @NonNull
  public static NewYearStoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, so the caller must attach the root
    // itself, for example with setContentView(binding.getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewYearStoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewYearStoreActivityBinding>inflateInternal(inflater, R.layout.new_year_store_activity, null, false, component);
  }

  public static NewYearStoreActivityBinding bind(@NonNull View view) {
    // Works on a view that the data binding inflater produced for this layout, because bind looks
    // up the binding class by layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewYearStoreActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from new_year_store_activity.
    return (NewYearStoreActivityBinding)bind(component, view, R.layout.new_year_store_activity);
  }
}
