/*
 * Holds the four views of brand_fragment as final fields and gives static inflate and bind
 * factories that go through ViewDataBinding with R.layout.brand_fragment. BrandFragmentBindingImpl
 * finds each view by id through mapBindings and passes them to the protected constructor. The
 * non-deprecated factories fill in DataBindingUtil's default component and delegate to the
 * deprecated overloads, which do the inflating.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatra.view.IndexBar;
import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Views of brand_fragment: the brand list in a refresh layout, the letter index bar and the
 * letter shown while it is touched.
 */
public abstract class BrandFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView cpOverlay;

  /**
   * IndexBar comes from com.fenlatra.view; this binding only exposes it and binds nothing to it.
   */
  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBrand;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected BrandFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cpOverlay, IndexBar indexBar, MyAppRefreshLayout refreshLayout,
      RecyclerView rvBrand) {
    // The Impl passes 0 local fields, since the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is set once here from views the Impl has already found by id, so nothing is
    // looked up again.
    this.cpOverlay = cpOverlay;
    this.indexBar = indexBar;
    this.refreshLayout = refreshLayout;
    this.rvBrand = rvBrand;
  }

  /**
   * Uses the default component, which is null unless the app has set one.
   */
  @NonNull
  public static BrandFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BrandFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<BrandFragmentBinding>inflateInternal(inflater, R.layout.brand_fragment, root, attachToRoot, component);
  }

  /**
   * No parent, so the root's layout_ attributes are not turned into layout parameters.
   */
  @NonNull
  public static BrandFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BrandFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BrandFragmentBinding>inflateInternal(inflater, R.layout.brand_fragment, null, false, component);
  }

  /**
   * Wraps the root of an already inflated brand_fragment view.
   */
  public static BrandFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrandFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from brand_fragment.
    return (BrandFragmentBinding)bind(component, view, R.layout.brand_fragment);
  }
}
