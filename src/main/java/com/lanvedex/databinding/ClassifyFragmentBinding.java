/*
 * Holds the views of the category screen as final fields: a tab for categories and one for brands,
 * each with a mark, the search entry and a container. ClassifyFragmentBindingImpl resolves them by
 * id and passes them to the protected constructor in field order. The inflate overloads build the
 * views, optionally under a parent, and bind wraps views inflated elsewhere. The short overloads
 * supply DataBindingUtil's default component.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of classify_fragment: the status-bar spacer, the category and brand tabs with their
 * marks, the search box and the container the two pages are added to.
 */
public abstract class ClassifyFragmentBinding extends ViewDataBinding {
  /**
   * containerClassify is a FrameLayout, so children added to it stack in one place; which page
   * shows is left to the caller.
   */
  @NonNull
  public final FrameLayout containerClassify;

  /**
   * fakeStatusBar is a plain View with no bound values, so its size comes from the layout file or
   * from the caller.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvClassify;

  @NonNull
  public final TextView tvSearch;

  /**
   * Each mark pairs with its tab: viewBrandTag with tvBrand and viewClassifyTag with tvClassify,
   * read by the Impl right after the tab.
   */
  @NonNull
  public final View viewBrandTag;

  @NonNull
  public final View viewClassifyTag;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected ClassifyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerClassify, View fakeStatusBar, TextView tvBrand, TextView tvClassify,
      TextView tvSearch, View viewBrandTag, View viewClassifyTag) {
    // The views arrive in alphabetical order, not in the Impl's slot order, so each argument must
    // match the field it is stored in.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerClassify = containerClassify;
    this.fakeStatusBar = fakeStatusBar;
    this.tvBrand = tvBrand;
    this.tvClassify = tvClassify;
    this.tvSearch = tvSearch;
    this.viewBrandTag = viewBrandTag;
    this.viewClassifyTag = viewClassifyTag;
  }

  @NonNull
  public static ClassifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<ClassifyFragmentBinding>inflateInternal(inflater, R.layout.classify_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ClassifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so a fragment that returns this root has no layout parameters from a
    // container.
    return ViewDataBinding.<ClassifyFragmentBinding>inflateInternal(inflater, R.layout.classify_fragment, null, false, component);
  }

  public static ClassifyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassifyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from classify_fragment.
    return (ClassifyFragmentBinding)bind(component, view, R.layout.classify_fragment);
  }
}
