/*
 * Exposes the ten views of the unify_sale_activity_good_classify_adapter layout as typed, final
 * fields: two ImageViews, two LinearLayouts, a nested RecyclerView and five TextViews, one of them
 * btnBuySoon. A subclass locates the views and hands them to the constructor in order. The static
 * inflate overloads create the layout with or without a parent, and the bind overloads wrap an
 * existing root; each overload without a component supplies DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;

/**
 * Callers fill one classified group per instance by reading these fields directly; the abstract
 * type hides how the views were found.
 */
public abstract class UnifySaleActivityGoodClassifyAdapterBinding extends ViewDataBinding {

    /**
     * Typed as TextView, so clicks are handled through View methods such as setOnClickListener.
     */
    @NonNull
    public final TextView btnBuySoon;
    /**
     * ivGood and ivTag are both ImageViews; only the constructor's parameter order tells them
     * apart.
     */
    @NonNull
    public final ImageView ivGood;
    @NonNull
    public final ImageView ivTag;
    /**
     * layoutHotGood and layoutLogo are both LinearLayouts and are likewise distinguished only by
     * position.
     */
    @NonNull
    public final LinearLayout layoutHotGood;
    @NonNull
    public final LinearLayout layoutLogo;
    /**
     * A RecyclerView nested inside an item. No adapter or layout manager is set in this file, and
     * a RecyclerView shows no children until the caller supplies both.
     */
    @NonNull
    public final RecyclerView rvActivityGood;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvModel;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow field order: the local field count, then the ten views.
     */
    protected UnifySaleActivityGoodClassifyAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                          TextView btnBuySoon,
                                                          ImageView ivGood,
                                                          ImageView ivTag,
                                                          LinearLayout layoutHotGood,
                                                          LinearLayout layoutLogo,
                                                          RecyclerView rvActivityGood,
                                                          TextView tvDesc,
                                                          TextView tvModel,
                                                          TextView tvName,
                                                          TextView tvTitle) {
        // The superclass stores the root and component before the fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBuySoon = btnBuySoon;
        this.ivGood = ivGood;
        this.ivTag = ivTag;
        this.layoutHotGood = layoutHotGood;
        this.layoutLogo = layoutLogo;
        this.rvActivityGood = rvActivityGood;
        this.tvDesc = tvDesc;
        this.tvModel = tvModel;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

    /**
     * Pass the list's parent with attachToRoot false to take layout params from it without
     * attaching the view.
     */
    @NonNull
    public static UnifySaleActivityGoodClassifyAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnifySaleActivityGoodClassifyAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates unify_sale_activity_good_classify_adapter and returns its binding, typed as
        // this class.
        UnifySaleActivityGoodClassifyAdapterBinding binding = ViewDataBinding.inflateInternal(inflater, R.layout.unify_sale_activity_good_classify_adapter, root, attachToRoot, component);
        return binding;
    }

    /**
     * Detached form with the default component.
     */
    @NonNull
    public static UnifySaleActivityGoodClassifyAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnifySaleActivityGoodClassifyAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and not attached, so the caller must add the returned root to a hierarchy.
        UnifySaleActivityGoodClassifyAdapterBinding binding = ViewDataBinding.inflateInternal(inflater, R.layout.unify_sale_activity_good_classify_adapter, null, false, component);
        return binding;
    }

    /**
     * Wraps an existing root of this layout, using the default component.
     */
    public static UnifySaleActivityGoodClassifyAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UnifySaleActivityGoodClassifyAdapterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only for a view inflated from
        // unify_sale_activity_good_classify_adapter.
        UnifySaleActivityGoodClassifyAdapterBinding binding = (UnifySaleActivityGoodClassifyAdapterBinding) ViewDataBinding.bind(component, view, R.layout.unify_sale_activity_good_classify_adapter);
        return binding;
    }
}
