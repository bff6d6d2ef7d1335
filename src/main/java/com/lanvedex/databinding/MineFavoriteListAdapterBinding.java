/*
 * Declares typed handles for a list row: a LinearLayout root containing a divider, and a
 * SwipeMenuLayout whose content holds a selection image, a product image, name, number, price,
 * flag and invalid texts, a FlexboxLayout of tags and a delete text. Static factories create the
 * binding. All inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.mine_favorite_list_adapter, and bind wraps an existing view through
 * ViewDataBinding.bind with that id. A subclass fills the fields through the protected
 * constructor.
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

public abstract class MineFavoriteListAdapterBinding extends ViewDataBinding {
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
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView viewSelect;

  /**
   * The twelve views arrive in alphabetical field order, not tree order. The subclass must pass
   * them in exactly this sequence, because several share a type and a swap would still compile.
   */
  protected MineFavoriteListAdapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView ivGood, LinearLayout layoutContent,
      FlexboxLayout layoutPromptTag, SwipeMenuLayout swipeLayout, TextView tvDelete,
      TextView tvFlagProtect, TextView tvInvalid, TextView tvName, TextView tvNum, TextView tvPrice,
      ImageView viewSelect) {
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
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
    this.viewSelect = viewSelect;
  }

  @NonNull
  public static MineFavoriteListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, no parent: the row is inflated unattached, with root null and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineFavoriteListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For RecyclerView rows, pass the parent with attachToRoot false so layout parameters are
    // resolved but the adapter still attaches the row itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFavoriteListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated; the overloads above fill component with DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<MineFavoriteListAdapterBinding>inflateInternal(inflater, R.layout.mine_favorite_list_adapter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MineFavoriteListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not resolved against a container.
    return ViewDataBinding.<MineFavoriteListAdapterBinding>inflateInternal(inflater, R.layout.mine_favorite_list_adapter, null, false, component);
  }

  public static MineFavoriteListAdapterBinding bind(@NonNull View view) {
    // Reuses a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFavoriteListAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides the binding class the library builds; the cast to this type follows
    // from that id.
    return (MineFavoriteListAdapterBinding)bind(component, view, R.layout.mine_favorite_list_adapter);
  }
}
