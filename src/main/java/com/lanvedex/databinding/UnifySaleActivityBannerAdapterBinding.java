/*
 * Gives typed access to the single ImageView in the unify_sale_activity_banner_adapter layout. The
 * inflate overloads build that layout, either under a parent or detached, and the bind overloads
 * wrap a view already inflated from it. The overloads without a component fetch DataBindingUtil's
 * default component and delegate to the deprecated ones.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

public abstract class UnifySaleActivityBannerAdapterBinding extends ViewDataBinding {

    /**
     * Set once from the mapped views by the subclass constructor; it is the only view this binding
     * exposes.
     */
    @NonNull
    public final ImageView ivBanner;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0.
     */
    protected UnifySaleActivityBannerAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                    ImageView ivBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBanner = ivBanner;
    }

    /**
     * When called from a list adapter with the parent and attachToRoot false, LayoutInflater gives
     * the root layout params from that parent without adding the view to it.
     */
    @NonNull
    public static UnifySaleActivityBannerAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnifySaleActivityBannerAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.unify_sale_activity_banner_adapter through ViewDataBinding, which
        // returns this binding's concrete subclass.
        UnifySaleActivityBannerAdapterBinding binding = ViewDataBinding.inflateInternal(inflater, R.layout.unify_sale_activity_banner_adapter, root, attachToRoot, component);
        return binding;
    }

    @NonNull
    public static UnifySaleActivityBannerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless form with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnifySaleActivityBannerAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the banner root is returned detached and without
        // parent-derived layout params.
        UnifySaleActivityBannerAdapterBinding binding = ViewDataBinding.inflateInternal(inflater, R.layout.unify_sale_activity_banner_adapter, null, false, component);
        return binding;
    }

    /**
     * Wraps an existing root of this layout, using the default component.
     */
    public static UnifySaleActivityBannerAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UnifySaleActivityBannerAdapterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of unify_sale_activity_banner_adapter.
        UnifySaleActivityBannerAdapterBinding binding = (UnifySaleActivityBannerAdapterBinding) ViewDataBinding.bind(component, view, R.layout.unify_sale_activity_banner_adapter);
        return binding;
    }
}
