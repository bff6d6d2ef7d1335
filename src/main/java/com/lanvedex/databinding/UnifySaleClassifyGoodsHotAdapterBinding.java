/*
 * Gives an adapter item direct, non-null references to the six views of the
 * unify_sale_classify_goods_hot_adapter layout, so it can fill a row without findViewById. The
 * inflate overloads create the layout through ViewDataBinding.inflateInternal, and bind wraps a
 * view already inflated from it. The overloads without a component pass DataBindingUtil's default
 * one on to their deprecated twins. UnifySaleClassifyGoodsHotAdapterBindingImpl looks the views up
 * by id and hands them to the protected constructor, the only place the fields are set.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.lanvedex.R;

/**
 * Views of one hot good in the category's horizontal row.
 */
public abstract class UnifySaleClassifyGoodsHotAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView goodName;

  @NonNull
  public final FlexboxLayout layoutPromptTag;

  @NonNull
  public final ImageView sivThumbnail;

  @NonNull
  public final TextView tvFlagProtect;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected UnifySaleClassifyGoodsHotAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView goodName, FlexboxLayout layoutPromptTag, ImageView sivThumbnail,
      TextView tvFlagProtect, TextView tvNumber, TextView tvPrice) {
    // The Impl passes 0 as the local field count, since the layout observes no objects.
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments arrive in field order, not slot order: goodName comes from slot 3 and sivThumbnail
    // from slot 1. Adding a view therefore means changing this list and the Impl's casts together.
    this.goodName = goodName;
    this.layoutPromptTag = layoutPromptTag;
    this.sivThumbnail = sivThumbnail;
    this.tvFlagProtect = tvFlagProtect;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static UnifySaleClassifyGoodsHotAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnifySaleClassifyGoodsHotAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<UnifySaleClassifyGoodsHotAdapterBinding>inflateInternal(inflater, R.layout.unify_sale_classify_goods_hot_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static UnifySaleClassifyGoodsHotAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnifySaleClassifyGoodsHotAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_width and layout_height are not turned into LayoutParams.
    // For a list item, the form taking a parent keeps the sizes set in the layout.
    return ViewDataBinding.<UnifySaleClassifyGoodsHotAdapterBinding>inflateInternal(inflater, R.layout.unify_sale_classify_goods_hot_adapter, null, false, component);
  }

  public static UnifySaleClassifyGoodsHotAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnifySaleClassifyGoodsHotAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from unify_sale_classify_goods_hot_adapter.
    return (UnifySaleClassifyGoodsHotAdapterBinding)bind(component, view, R.layout.unify_sale_classify_goods_hot_adapter);
  }
}
