/*
 * Holds typed references to the eight views of new_year_store_video_adapter. The inflate overloads
 * have ViewDataBinding inflate the layout and build NewYearStoreVideoAdapterBindingImpl. Its
 * constructor casts each mapped slot to the field type and passes it here, and bind does the same
 * for a view that was inflated earlier. The layout declares no variables, so item data reaches
 * these views only through code that sets values on the fields.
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

import com.lanvedex.R;

/**
 * Views of one video of a store: title, pinned mark, cover, the linked good or coupon, date,
 * reads and the share count that starts a share.
 */
public abstract class NewYearStoreVideoAdapterBinding extends ViewDataBinding {
  /**
   * In the Impl the slots are viewTop 1, tvTitle 2, videoPlayer 3, layoutRelate 4, tvCoupon 5,
   * tvTime 6, tvReadNum 7 and tvShareNum 8, while the fields and constructor parameters are
   * alphabetical. A new view therefore has to be kept in step in both orders.
   */
  @NonNull
  public final RelativeLayout layoutRelate;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvReadNum;

  @NonNull
  public final TextView tvShareNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView videoPlayer;

  @NonNull
  public final TextView viewTop;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected NewYearStoreVideoAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutRelate, TextView tvCoupon, TextView tvReadNum, TextView tvShareNum,
      TextView tvTime, TextView tvTitle, ImageView videoPlayer, TextView viewTop) {
    // If a parameter's type does not match the view at its slot, the failure happens at the Impl's
    // cast, before this constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRelate = layoutRelate;
    this.tvCoupon = tvCoupon;
    this.tvReadNum = tvReadNum;
    this.tvShareNum = tvShareNum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.videoPlayer = videoPlayer;
    this.viewTop = viewTop;
  }

  @NonNull
  public static NewYearStoreVideoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the item is added to root at once, and the call still returns the
    // binding, not root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewYearStoreVideoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<NewYearStoreVideoAdapterBinding>inflateInternal(inflater, R.layout.new_year_store_video_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static NewYearStoreVideoAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewYearStoreVideoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewYearStoreVideoAdapterBinding>inflateInternal(inflater, R.layout.new_year_store_video_adapter, null, false, component);
  }

  public static NewYearStoreVideoAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewYearStoreVideoAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from new_year_store_video_adapter.
    return (NewYearStoreVideoAdapterBinding)bind(component, view, R.layout.new_year_store_video_adapter);
  }
}
