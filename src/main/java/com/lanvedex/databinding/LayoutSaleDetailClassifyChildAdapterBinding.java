/*
 * Gives code typed access to the views of one second-level category row: the root, which takes
 * clicks, and the name text. Callers get an instance through the static methods. The inflate and
 * bind overloads that take no component add DataBindingUtil's default one and forward to the
 * deprecated overloads, which pass this layout's id to ViewDataBinding. The protected constructor
 * stores the views that a subclass has resolved, and each field is final after that.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of one second-level row in layout_sale_detail_classify. The root is the click target.
 */
public abstract class LayoutSaleDetailClassifyChildAdapterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvName;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected LayoutSaleDetailClassifyChildAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutRoot, TextView tvName) {
    // _localFieldCount is the number of observable fields the binding tracks, which is zero for a
    // layout without variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.tvName = tvName;
  }

  @NonNull
  public static LayoutSaleDetailClassifyChildAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSaleDetailClassifyChildAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<LayoutSaleDetailClassifyChildAdapterBinding>inflateInternal(inflater, R.layout.layout_sale_detail_classify_child_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSaleDetailClassifyChildAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSaleDetailClassifyChildAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the row gets its layout parameters only
    // when a list adds it.
    return ViewDataBinding.<LayoutSaleDetailClassifyChildAdapterBinding>inflateInternal(inflater, R.layout.layout_sale_detail_classify_child_adapter, null, false, component);
  }

  /**
   * Wraps a row view that already exists instead of inflating a new one.
   */
  public static LayoutSaleDetailClassifyChildAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSaleDetailClassifyChildAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_sale_detail_classify_child_adapter.
    return (LayoutSaleDetailClassifyChildAdapterBinding)bind(component, view, R.layout.layout_sale_detail_classify_child_adapter);
  }
}
