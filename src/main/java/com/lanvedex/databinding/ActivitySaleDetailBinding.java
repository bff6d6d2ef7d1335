/*
 * Holds the views of activity_sale_detail as final fields and offers static inflate and bind
 * factories that all end in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_sale_detail. ActivitySaleDetailBindingImpl finds each view by id through
 * mapBindings and passes them into the protected constructor, so no field is reassigned after
 * construction. The three-argument and one-argument inflate forms fill in DataBindingUtil's
 * default component and hand off to their deprecated overloads, which do the work.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Views of activity_sale_detail: the sale header (an included item_sale_detail_header), the
 * sort and filter bar, the top good and the goods grid inside a refresh layout, and the title
 * bar with the status-bar spacer.
 */
public abstract class ActivitySaleDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout layoutGoods;

  @NonNull
  public final FlexboxLayout layoutPromptTag;

  @NonNull
  public final LinearLayout layoutScreen;

  @NonNull
  public final RelativeLayout layoutTopGood;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MyAppRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGood;

  /**
   * This is a binding, not a view: the header's own views are reached through its fields. The Impl
   * registers it as a contained binding, so it rebinds along with this one.
   */
  @NonNull
  public final ItemSaleDetailHeaderBinding saleHeader;

  @NonNull
  public final ImageView sivThumbnail;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvClassify;

  @NonNull
  public final TextView tvFlagProtect;

  @NonNull
  public final TextView tvHotSort;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberOnly;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceSort;

  @NonNull
  public final TextView tvSalesSort;

  /**
   * Typed as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View viewStatusBar;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected ActivitySaleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptyLayout, TextView goodName, ImageView ivBack, ImageView ivShare,
      LinearLayout layoutGoods, FlexboxLayout layoutPromptTag, LinearLayout layoutScreen,
      RelativeLayout layoutTopGood, NestedScrollView nestedScrollView,
      MyAppRefreshLayout refreshLayout, RecyclerView rvGood, ItemSaleDetailHeaderBinding saleHeader,
      ImageView sivThumbnail, TextView tvBrand, TextView tvClassify, TextView tvFlagProtect,
      TextView tvHotSort, TextView tvNumber, TextView tvNumberOnly, TextView tvPrice,
      TextView tvPriceSort, TextView tvSalesSort, View viewStatusBar) {
    // _localFieldCount sizes the table of observed fields; the Impl passes 0 because the layout
    // observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    // Ten parameters are TextViews, and three each are ImageViews and LinearLayouts. Swapping two
    // of the same type in the Impl would still compile but put the wrong view in a field.
    this.emptyLayout = emptyLayout;
    this.goodName = goodName;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.layoutGoods = layoutGoods;
    this.layoutPromptTag = layoutPromptTag;
    this.layoutScreen = layoutScreen;
    this.layoutTopGood = layoutTopGood;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.rvGood = rvGood;
    this.saleHeader = saleHeader;
    this.sivThumbnail = sivThumbnail;
    this.tvBrand = tvBrand;
    this.tvClassify = tvClassify;
    this.tvFlagProtect = tvFlagProtect;
    this.tvHotSort = tvHotSort;
    this.tvNumber = tvNumber;
    this.tvNumberOnly = tvNumberOnly;
    this.tvPrice = tvPrice;
    this.tvPriceSort = tvPriceSort;
    this.tvSalesSort = tvSalesSort;
    this.viewStatusBar = viewStatusBar;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent, which is null unless the app has set one.
   */
  @NonNull
  public static ActivitySaleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySaleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<ActivitySaleDetailBinding>inflateInternal(inflater, R.layout.activity_sale_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not turned
   * into layout parameters.
   */
  @NonNull
  public static ActivitySaleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument form, which inflates the same way as passing a null
    // root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySaleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySaleDetailBinding>inflateInternal(inflater, R.layout.activity_sale_detail, null, false, component);
  }

  /**
   * Wraps the root of an already inflated activity_sale_detail view, using the default component.
   */
  public static ActivitySaleDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySaleDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_sale_detail.
    return (ActivitySaleDetailBinding)bind(component, view, R.layout.activity_sale_detail);
  }
}
