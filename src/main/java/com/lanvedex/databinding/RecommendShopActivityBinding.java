/*
 * Exposes the seven views of recommend_shop_activity as final fields: a bar with four text
 * entries, a refresh layout and a list. inflate and bind route through ViewDataBinding with the
 * layout id, which yields RecommendShopActivityBindingImpl. Its constructor maps the ids to slots
 * 1 to 7 and passes the cast views to the protected constructor here. No variable or expression is
 * bound, so after construction the only pending work is clearing one dirty bit.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Views of recommend_shop_activity: the sort and filter bar and the store list in a refresh
 * layout.
 */
public abstract class RecommendShopActivityBinding extends ViewDataBinding {
  /**
   * Slot 1 in the Impl. The four text fields follow at slots 2 to 5 in reverse alphabetical order:
   * tvSalesSort 2, tvHotSort 3, tvClassify 4 and tvBrand 5.
   */
  @NonNull
  public final LinearLayout layoutScreen;

  /**
   * Slot 6; rvGood takes slot 7.
   */
  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGood;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvClassify;

  @NonNull
  public final TextView tvHotSort;

  @NonNull
  public final TextView tvSalesSort;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected RecommendShopActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutScreen, MyAppRefreshLayout refreshLayout, RecyclerView rvGood,
      TextView tvBrand, TextView tvClassify, TextView tvHotSort, TextView tvSalesSort) {
    // Each field is assigned once here. The Impl calls invalidateAll only after this returns, so
    // the references are in place before the first rebind request.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutScreen = layoutScreen;
    this.refreshLayout = refreshLayout;
    this.rvGood = rvGood;
    this.tvBrand = tvBrand;
    this.tvClassify = tvClassify;
    this.tvHotSort = tvHotSort;
    this.tvSalesSort = tvSalesSort;
  }

  @NonNull
  public static RecommendShopActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommendShopActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<RecommendShopActivityBinding>inflateInternal(inflater, R.layout.recommend_shop_activity, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendShopActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToRoot false, so the caller attaches the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommendShopActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecommendShopActivityBinding>inflateInternal(inflater, R.layout.recommend_shop_activity, null, false, component);
  }

  public static RecommendShopActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendShopActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from recommend_shop_activity.
    return (RecommendShopActivityBinding)bind(component, view, R.layout.recommend_shop_activity);
  }
}
