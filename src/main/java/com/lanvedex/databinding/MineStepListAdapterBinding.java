/*
 * Typed handle on the mine_step_list_adapter layout, with eleven public final views. Besides
 * image, text and flexbox views, it holds a SwipeMenuLayout from the swipemenulib library and a
 * TextView named tvDelete. Construction goes only through the static bind and inflate methods,
 * which forward the layout id to ViewDataBinding. The generated subclass then supplies the views
 * through the protected constructor, and each field is assigned once there.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.lanvedex.R;

public abstract class MineStepListAdapterBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FlexboxLayout layoutPromptTag;

  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvFlagProtect;

  @NonNull
  public final TextView tvInvalid;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView viewSelect;

  /**
   * Eleven views arrive in alphabetical field order; the subclass reorders its lookup array to
   * fit. Two ImageViews and four TextViews share types, so any order slip would go unnoticed by
   * the compiler.
   */
  protected MineStepListAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView ivGood, LinearLayout layoutContent, FlexboxLayout layoutPromptTag,
      SwipeMenuLayout swipeLayout, TextView tvDelete, TextView tvFlagProtect, TextView tvInvalid,
      TextView tvName, TextView tvPrice, ImageView viewSelect) {
    // Sets up the root, component and observable count before the fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivGood = ivGood;
    this.layoutContent = layoutContent;
    this.layoutPromptTag = layoutPromptTag;
    this.swipeLayout = swipeLayout;
    this.tvDelete = tvDelete;
    this.tvFlagProtect = tvFlagProtect;
    this.tvInvalid = tvInvalid;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.viewSelect = viewSelect;
  }

  /**
   * Binds an inflated view with the default component.
   */
  public static MineStepListAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineStepListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the row takes the parent's layout params but is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineStepListAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the layout id chooses this class's implementation.
    return (MineStepListAdapterBinding)bind(component, view, R.layout.mine_step_list_adapter);
  }

  @Deprecated
  @NonNull
  public static MineStepListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MineStepListAdapterBinding)inflateInternal(inflater, R.layout.mine_step_list_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static MineStepListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineStepListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MineStepListAdapterBinding)inflateInternal(inflater, R.layout.mine_step_list_adapter, null, false, component);
  }
}
