/*
 * Exposes the five views of the unify_sale_activity_good_adapter layout as typed fields: one
 * ImageView and four TextViews. Instances come from the static inflate overloads, which create the
 * layout under an optional parent, or from the bind overloads, which wrap an existing root. Each
 * overload without a component supplies DataBindingUtil's default component and delegates to the
 * matching deprecated overload.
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

import com.lanvedex.R;

public abstract class UnifySaleActivityGoodAdapterBinding extends ViewDataBinding {

    /**
     * All five fields are assigned once in the constructor and read directly by callers to fill
     * one item.
     */
    @NonNull
    public final ImageView ivGood;
    /**
     * The four TextViews share a type, so only the constructor's parameter order decides which
     * view lands in which field.
     */
    @NonNull
    public final TextView tvFlagProtect;
    @NonNull
    public final TextView tvModel;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPromotion;

    /**
     * Parameters are stored in declaration order, and the subclass passes 0 observable fields.
     */
    protected UnifySaleActivityGoodAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  ImageView ivGood,
                                                  TextView tvFlagProtect,
                                                  TextView tvModel,
                                                  TextView tvPrice,
                                                  TextView tvPromotion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGood = ivGood;
        this.tvFlagProtect = tvFlagProtect;
        this.tvModel = tvModel;
        this.tvPrice = tvPrice;
        this.tvPromotion = tvPromotion;
    }

    /**
     * Pass the list's parent with attachToRoot false to get layout params from that parent without
     * adding the view to it.
     */
    @NonNull
    public static UnifySaleActivityGoodAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnifySaleActivityGoodAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the item layout through ViewDataBinding, so the result is this binding's
        // concrete subclass.
        UnifySaleActivityGoodAdapterBinding binding = ViewDataBinding.inflateInternal(inflater, R.layout.unify_sale_activity_good_adapter, root, attachToRoot, component);
        return binding;
    }

    /**
     * Same as the two-argument overload with the default component.
     */
    @NonNull
    public static UnifySaleActivityGoodAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnifySaleActivityGoodAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the item root is not attached and gets no parent-derived layout params.
        UnifySaleActivityGoodAdapterBinding binding = ViewDataBinding.inflateInternal(inflater, R.layout.unify_sale_activity_good_adapter, null, false, component);
        return binding;
    }

    /**
     * Wraps an existing root of this layout, using the default component.
     */
    public static UnifySaleActivityGoodAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UnifySaleActivityGoodAdapterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only when view is the root of unify_sale_activity_good_adapter.
        UnifySaleActivityGoodAdapterBinding binding = (UnifySaleActivityGoodAdapterBinding) ViewDataBinding.bind(component, view, R.layout.unify_sale_activity_good_adapter);
        return binding;
    }
}
