/*
 * Declares the binding type for the item_sale_detail_header layout. It exposes an activity-type
 * ImageView, a countdown LinearLayout, four TextViews for day, hour, minute and second, and a
 * start-description TextView as public final fields. The inflate overloads reach inflateInternal
 * with that layout id, filling in the default component and, for the short forms, a null
 * unattached parent. The bind overloads wrap an existing view in this type. A concrete subclass
 * passes all seven views through the protected constructor, in the order the parameters are
 * listed.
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

import com.lanvedex.R;

public abstract class ItemSaleDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivActivityType;

  @NonNull
  public final LinearLayout layoutCountDown;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvStartDesc;

  /**
   * The parameters come in alphabetical order by field name, so a subclass must pass tvStartDesc
   * last even if it comes earlier in its own array.
   */
  protected ItemSaleDetailHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivActivityType, LinearLayout layoutCountDown, TextView tvDay,
      TextView tvHour, TextView tvMinute, TextView tvSecond, TextView tvStartDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivActivityType = ivActivityType;
    this.layoutCountDown = layoutCountDown;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvSecond = tvSecond;
    this.tvStartDesc = tvStartDesc;
  }

  @NonNull
  public static ItemSaleDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates through the component overload using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSaleDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the view is added to root as it is inflated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSaleDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the item_sale_detail_header layout and returns its binding.
    return ViewDataBinding.<ItemSaleDetailHeaderBinding>inflateInternal(inflater, R.layout.item_sale_detail_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSaleDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no layout params are taken from a container.
    return ViewDataBinding.<ItemSaleDetailHeaderBinding>inflateInternal(inflater, R.layout.item_sale_detail_header, null, false, component);
  }

  public static ItemSaleDetailHeaderBinding bind(@NonNull View view) {
    // Uses the default component and the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSaleDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the item_sale_detail_header layout id to this type.
    return (ItemSaleDetailHeaderBinding)bind(component, view, R.layout.item_sale_detail_header);
  }
}
