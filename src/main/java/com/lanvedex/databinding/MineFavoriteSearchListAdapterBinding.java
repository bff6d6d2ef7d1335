/*
 * Typed handle on the mine_favorite_search_list_adapter layout, exposing nine views. These are a
 * divider View, an ImageView, a RelativeLayout, a FlexboxLayout and five TextViews, all as public
 * final fields. Every bind and inflate overload ends in ViewDataBinding's bind or inflateInternal
 * with this layout id. The generated subclass locates the views and passes them to the protected
 * constructor, which is the only place the fields are set.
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

import com.google.android.flexbox.FlexboxLayout;
import com.lanvedex.R;

public abstract class MineFavoriteSearchListAdapterBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final FlexboxLayout layoutPromptTag;

  @NonNull
  public final TextView tvFlagProtect;

  @NonNull
  public final TextView tvInvalid;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  /**
   * Arguments follow alphabetical field order, not position in the layout, and the subclass relies
   * on that. The five TextViews are interchangeable to the compiler, so a misordered argument
   * fails silently.
   */
  protected MineFavoriteSearchListAdapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView ivGood, RelativeLayout layoutContent,
      FlexboxLayout layoutPromptTag, TextView tvFlagProtect, TextView tvInvalid, TextView tvName,
      TextView tvNum, TextView tvPrice) {
    // The base class must be set up before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivGood = ivGood;
    this.layoutContent = layoutContent;
    this.layoutPromptTag = layoutPromptTag;
    this.tvFlagProtect = tvFlagProtect;
    this.tvInvalid = tvInvalid;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
  }

  /**
   * For a row view that already exists, such as one inflated elsewhere.
   */
  public static MineFavoriteSearchListAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineFavoriteSearchListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For list rows, passing the parent with attachToRoot false gives the row the parent's layout
    // params and leaves attaching it to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFavoriteSearchListAdapterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the implementation, so the cast matches what comes back.
    return (MineFavoriteSearchListAdapterBinding)bind(component, view, R.layout.mine_favorite_search_list_adapter);
  }

  @Deprecated
  @NonNull
  public static MineFavoriteSearchListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MineFavoriteSearchListAdapterBinding)inflateInternal(inflater, R.layout.mine_favorite_search_list_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static MineFavoriteSearchListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root means the row gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFavoriteSearchListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MineFavoriteSearchListAdapterBinding)inflateInternal(inflater, R.layout.mine_favorite_search_list_adapter, null, false, component);
  }
}
