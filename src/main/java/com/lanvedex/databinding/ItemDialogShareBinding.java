/*
 * Declares the binding type for the item_dialog_share layout and exposes a SquareImageView icon
 * and a name TextView as public final fields. The inflate overloads narrow down to inflateInternal
 * with that layout id, filling in the default component and, where none is given, a null parent
 * that is not attached. The bind overloads attach this type to an existing view rather than
 * inflating one. A concrete subclass supplies the two views through the protected constructor.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;
import com.lanvedex.widget.imageview.SquareImageView;

public abstract class ItemDialogShareBinding extends ViewDataBinding {
  @NonNull
  public final SquareImageView ivShareIcon;

  @NonNull
  public final TextView tvItemName;

  /**
   * The fields are final, so the views are fixed once the binding is built.
   */
  protected ItemDialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareImageView ivShareIcon, TextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShareIcon = ivShareIcon;
    this.tvItemName = tvItemName;
  }

  @NonNull
  public static ItemDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the overload that takes a component, passing the default one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the item_dialog_share layout into root. The view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemDialogShareBinding>inflateInternal(inflater, R.layout.item_dialog_share, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the caller has to add the returned root view to a container
    // itself.
    return ViewDataBinding.<ItemDialogShareBinding>inflateInternal(inflater, R.layout.item_dialog_share, null, false, component);
  }

  public static ItemDialogShareBinding bind(@NonNull View view) {
    // Chains to the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDialogShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for the item_dialog_share layout id being of this
    // type.
    return (ItemDialogShareBinding)bind(component, view, R.layout.item_dialog_share);
  }
}
