/*
 * Exposes a screen layout's views as final fields: a MyAppRefreshLayout, a RecyclerView, a
 * RelativeLayout delete bar and its clear-all and delete texts. Static factories create the
 * binding. Inflation goes through ViewDataBinding.inflateInternal with
 * R.layout.mine_favorite_activity, and binding an existing view goes through ViewDataBinding.bind
 * with the same id. A subclass fills the fields once through the protected constructor.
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
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

public abstract class MineFavoriteActivityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutDelete;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView tvDelete;

  /**
   * Each view is assigned once here and is final afterwards; _localFieldCount is passed straight
   * to ViewDataBinding.
   */
  protected MineFavoriteActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutDelete, RecyclerView recycler, MyAppRefreshLayout refreshLayout,
      TextView tvClearAll, TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDelete = layoutDelete;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.tvClearAll = tvClearAll;
    this.tvDelete = tvDelete;
  }

  @NonNull
  public static MineFavoriteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, ending in inflateInternal with root null and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineFavoriteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and the inflated tree is added to it only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFavoriteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated; the overloads above supply DataBindingUtil.getDefaultComponent() for component.
    return ViewDataBinding.<MineFavoriteActivityBinding>inflateInternal(inflater, R.layout.mine_favorite_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MineFavoriteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineFavoriteActivityBinding>inflateInternal(inflater, R.layout.mine_favorite_activity, null, false, component);
  }

  public static MineFavoriteActivityBinding bind(@NonNull View view) {
    // Builds a binding around a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFavoriteActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id, and the result is cast to this type.
    return (MineFavoriteActivityBinding)bind(component, view, R.layout.mine_favorite_activity);
  }
}
