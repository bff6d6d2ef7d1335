/*
 * Declares the binding type for the item_sale_good_info layout. It exposes the item name, price
 * and number texts, a protect-flag text, a thumbnail ImageView, a FlexboxLayout for prompt tags
 * and a LinearLayout for tags as public final fields. The inflate overloads end in inflateInternal
 * with that layout id, filling in the default component and, for the short forms, a null parent
 * that is not attached. The bind overloads wrap a view that is already inflated. A concrete
 * subclass supplies the eight views through the protected constructor.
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
import com.lanvedex.R;

public abstract class ItemSaleGoodInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView goodName;

  /**
   * Comes from the flexbox library, so the layout needs that dependency for the cast in the
   * subclass to succeed.
   */
  @NonNull
  public final FlexboxLayout layoutPromptTag;

  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final ImageView sivThumbnail;

  @NonNull
  public final TextView tvFlagProtect;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberOnly;

  @NonNull
  public final TextView tvPrice;

  /**
   * The eight views are stored in the parameter order, which runs alphabetically by field name,
   * from goodName through tvPrice.
   */
  protected ItemSaleGoodInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView goodName, FlexboxLayout layoutPromptTag, LinearLayout layoutTag,
      ImageView sivThumbnail, TextView tvFlagProtect, TextView tvNumber, TextView tvNumberOnly,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodName = goodName;
    this.layoutPromptTag = layoutPromptTag;
    this.layoutTag = layoutTag;
    this.sivThumbnail = sivThumbnail;
    this.tvFlagProtect = tvFlagProtect;
    this.tvNumber = tvNumber;
    this.tvNumberOnly = tvNumberOnly;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ItemSaleGoodInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSaleGoodInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSaleGoodInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the item_sale_good_info layout and returns the binding made for it.
    return ViewDataBinding.<ItemSaleGoodInfoBinding>inflateInternal(inflater, R.layout.item_sale_good_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSaleGoodInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the returned root view is not added to any container.
    return ViewDataBinding.<ItemSaleGoodInfoBinding>inflateInternal(inflater, R.layout.item_sale_good_info, null, false, component);
  }

  public static ItemSaleGoodInfoBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSaleGoodInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding for the item_sale_good_info layout id being of this type.
    return (ItemSaleGoodInfoBinding)bind(component, view, R.layout.item_sale_good_info);
  }
}
