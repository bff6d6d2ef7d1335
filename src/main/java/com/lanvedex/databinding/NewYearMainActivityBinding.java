/*
 * Binding base for new_year_main_activity, exposing a RecyclerView, a MyAppRefreshLayout and a
 * ViewPager. Every overload resolves to ViewDataBinding's bind or inflateInternal with this one
 * layout id. The overloads without a component argument fill it from
 * DataBindingUtil.getDefaultComponent(), while the deprecated overloads take it explicitly. The
 * generated subclass, which does the view lookup, calls the protected constructor with the views
 * already cast.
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
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Holds the three views with ids in new_year_main_activity, the pinned videos' pager above a list
 * inside a refresh layout. The fields are set once in the constructor.
 */
public abstract class NewYearMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvVideo;

  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager vpTop;

  /**
   * Views come in alphabetical order: rcvVideo, refreshLayout, vpTop.
   */
  protected NewYearMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvVideo, MyAppRefreshLayout refreshLayout, ViewPager vpTop) {
    // The base is initialized first, and only then are the three fields assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvVideo = rcvVideo;
    this.refreshLayout = refreshLayout;
    this.vpTop = vpTop;
  }

  public static NewYearMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewYearMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the tree is added to root; root also supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewYearMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this binding's implementation, so the cast holds.
    return (NewYearMainActivityBinding)bind(component, view, R.layout.new_year_main_activity);
  }

  @Deprecated
  @NonNull
  public static NewYearMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (NewYearMainActivityBinding)inflateInternal(inflater, R.layout.new_year_main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static NewYearMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null root with attachToRoot false, giving an unattached tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewYearMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (NewYearMainActivityBinding)inflateInternal(inflater, R.layout.new_year_main_activity, null, false, component);
  }
}
