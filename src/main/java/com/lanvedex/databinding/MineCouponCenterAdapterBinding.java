/*
 * Declares typed handles for a coupon row: a SwipeMenuLayout root, main and left background
 * layouts, text views for amount, condition, type, description, time and delete, and two state
 * images, along with static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.mine_coupon_center_adapter. Both bind overloads
 * end in ViewDataBinding.bind with the same layout id, and the result is cast to this type. A
 * concrete subclass fills the final fields once through the protected constructor.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.lanvedex.R;

public abstract class MineCouponCenterAdapterBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutBgLeft;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDetailDescription;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ImageView viewTagState;

  @NonNull
  public final ImageView viewUseState;

  /**
   * The views must already be resolved from the inflated tree. They are stored once and never
   * reassigned, so callers can keep them for the binding's life. _localFieldCount is the number of
   * observed fields; the subclass in this package passes 0.
   */
  protected MineCouponCenterAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutBgLeft, RelativeLayout layoutMain, SwipeMenuLayout swipeLayout,
      TextView tvCondition, TextView tvDelete, TextView tvDetailDescription, TextView tvMoney,
      TextView tvTime, TextView tvType, ImageView viewTagState, ImageView viewUseState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBgLeft = layoutBgLeft;
    this.layoutMain = layoutMain;
    this.swipeLayout = swipeLayout;
    this.tvCondition = tvCondition;
    this.tvDelete = tvDelete;
    this.tvDetailDescription = tvDetailDescription;
    this.tvMoney = tvMoney;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.viewTagState = viewTagState;
    this.viewUseState = viewUseState;
  }

  @NonNull
  public static MineCouponCenterAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, this reaches the two-argument overload, so inflateInternal gets a null
    // root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineCouponCenterAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root. With false, root only supplies layout
    // parameters, the usual choice when a RecyclerView attaches the row itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineCouponCenterAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads call this with DataBindingUtil.getDefaultComponent() rather
    // than a caller-chosen component.
    return ViewDataBinding.<MineCouponCenterAdapterBinding>inflateInternal(inflater, R.layout.mine_coupon_center_adapter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MineCouponCenterAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means LayoutInflater cannot resolve the root's layout_ attributes against any
    // container.
    return ViewDataBinding.<MineCouponCenterAdapterBinding>inflateInternal(inflater, R.layout.mine_coupon_center_adapter, null, false, component);
  }

  public static MineCouponCenterAdapterBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineCouponCenterAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for this view; the cast assumes
    // the view came from mine_coupon_center_adapter.
    return (MineCouponCenterAdapterBinding)bind(component, view, R.layout.mine_coupon_center_adapter);
  }
}
