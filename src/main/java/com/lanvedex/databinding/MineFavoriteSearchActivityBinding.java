/*
 * Typed handle on the mine_favorite_search_activity layout, holding ten public final views: a
 * search EditText, a FlexboxLayout and other history widgets, a RecyclerView, a MyAppRefreshLayout
 * and toolbar pieces. Instances come only from the static bind and inflate methods, which pass the
 * layout id to ViewDataBinding's bind or inflateInternal. The generated subclass then finds the
 * views and hands them to the protected constructor. The fields are written once there, so a
 * binding stays tied to one view tree for its whole life.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

public abstract class MineFavoriteSearchActivityBinding extends ViewDataBinding {
  @NonNull
  public final View baseTitleBarLayoutStatusBar;

  @NonNull
  public final FlexboxLayout fblHistory;

  @NonNull
  public final EditText fetSearch;

  @NonNull
  public final ImageView ivDeleteAllHistory;

  @NonNull
  public final RelativeLayout layoutSearchHistory;

  @NonNull
  public final RecyclerView rcvResult;

  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rlToolbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHistory;

  /**
   * Views arrive in alphabetical field order rather than layout order, so the subclass must
   * reorder its lookup array to match. Swapping two arguments of the same type, such as the two
   * TextViews, would still compile but would bind the wrong views.
   */
  protected MineFavoriteSearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View baseTitleBarLayoutStatusBar, FlexboxLayout fblHistory, EditText fetSearch,
      ImageView ivDeleteAllHistory, RelativeLayout layoutSearchHistory, RecyclerView rcvResult,
      MyAppRefreshLayout refreshLayout, LinearLayout rlToolbar, TextView tvCancel,
      TextView tvHistory) {
    // The base constructor runs first and keeps the component, the root and the count of
    // observable slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.baseTitleBarLayoutStatusBar = baseTitleBarLayoutStatusBar;
    this.fblHistory = fblHistory;
    this.fetSearch = fetSearch;
    this.ivDeleteAllHistory = ivDeleteAllHistory;
    this.layoutSearchHistory = layoutSearchHistory;
    this.rcvResult = rcvResult;
    this.refreshLayout = refreshLayout;
    this.rlToolbar = rlToolbar;
    this.tvCancel = tvCancel;
    this.tvHistory = tvHistory;
  }

  /**
   * Wraps a view that was already inflated, using the app-wide default component.
   */
  public static MineFavoriteSearchActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineFavoriteSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params even when attachToRoot is false; when it is true, the new tree
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFavoriteSearchActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding class gets built, and that is what makes this cast hold.
    return (MineFavoriteSearchActivityBinding)bind(component, view, R.layout.mine_favorite_search_activity);
  }

  @Deprecated
  @NonNull
  public static MineFavoriteSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MineFavoriteSearchActivityBinding)inflateInternal(inflater, R.layout.mine_favorite_search_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MineFavoriteSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree gets no parent layout params and stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFavoriteSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MineFavoriteSearchActivityBinding)inflateInternal(inflater, R.layout.mine_favorite_search_activity, null, false, component);
  }
}
