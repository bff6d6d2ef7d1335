/*
 * Declares typed access to the views of the unify_sale_activity_activity layout. Each public final
 * field holds one view from that layout and is set once, in the constructor, by a subclass that
 * locates the views. The static inflate overloads build the view tree from the layout resource,
 * and the bind overloads wrap a tree that was already inflated. Each overload without a component
 * argument fetches DataBindingUtil's default component and forwards to its deprecated counterpart,
 * which hands the layout id to ViewDataBinding. Callers then read the returned instance's fields
 * instead of calling findViewById.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlatra.view.systemHelper.AutoHeightViewPager;
import com.lanvedex.R;
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout;

/**
 * Abstract because the view lookup and the rebinding hooks are supplied by
 * UnifySaleActivityActivityBindingImpl, which extends this type; callers only handle this type.
 */
public abstract class UnifySaleActivityActivityBinding extends ViewDataBinding {

    /**
     * Every view field is final and marked NonNull. The subclass passes each one in at
     * construction, so the fields stay fixed for the life of the binding.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ImageView ivTagMore;
    @NonNull
    public final LinearLayout layoutActivityStore;
    @NonNull
    public final RelativeLayout layoutBanner;
    @NonNull
    public final LinearLayout layoutHeader;
    @NonNull
    public final RelativeLayout layoutOtherActivity;
    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final RelativeLayout layoutScreen;
    @NonNull
    public final RecyclerView rcvIndicator;
    @NonNull
    public final RecyclerView rcvOtherIndicator;
    @NonNull
    public final MyAppRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvActivityClassify;
    @NonNull
    public final RecyclerView rvActivityStore;
    @NonNull
    public final RecyclerView rvClassifyTitle;
    /**
     * tag1 and tag21 are typed as plain View, so only View methods such as visibility or click
     * listeners are available on them without a cast.
     */
    @NonNull
    public final View tag1;
    @NonNull
    public final View tag21;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvActivityStore;
    @NonNull
    public final TextView tvActivityStoreMore;
    @NonNull
    public final AutoHeightViewPager viewPagerBanner;
    @NonNull
    public final AutoHeightViewPager viewPagerOtherActivity;

    /**
     * _localFieldCount is the number of observable fields the binding tracks, and the subclass
     * passes 0. The other parameters are stored as-is in declaration order. A subclass must pass
     * them in exactly this order: swapping two same-typed views, such as two RelativeLayouts or
     * two RecyclerViews, would pass the casts and silently put views in the wrong fields.
     */
    protected UnifySaleActivityActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               AppBarLayout appBarLayout,
                                               ImageView ivTagMore,
                                               LinearLayout layoutActivityStore,
                                               RelativeLayout layoutBanner,
                                               LinearLayout layoutHeader,
                                               RelativeLayout layoutOtherActivity,
                                               RelativeLayout layoutRoot,
                                               RelativeLayout layoutScreen,
                                               RecyclerView rcvIndicator,
                                               RecyclerView rcvOtherIndicator,
                                               MyAppRefreshLayout refreshLayout,
                                               RecyclerView rvActivityClassify,
                                               RecyclerView rvActivityStore,
                                               RecyclerView rvClassifyTitle,
                                               View tag1,
                                               View tag21,
                                               Toolbar toolbar,
                                               TextView tvActivityStore,
                                               TextView tvActivityStoreMore,
                                               AutoHeightViewPager viewPagerBanner,
                                               AutoHeightViewPager viewPagerOtherActivity) {
        // The superclass records the root and component before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.ivTagMore = ivTagMore;
        this.layoutActivityStore = layoutActivityStore;
        this.layoutBanner = layoutBanner;
        this.layoutHeader = layoutHeader;
        this.layoutOtherActivity = layoutOtherActivity;
        this.layoutRoot = layoutRoot;
        this.layoutScreen = layoutScreen;
        this.rcvIndicator = rcvIndicator;
        this.rcvOtherIndicator = rcvOtherIndicator;
        this.refreshLayout = refreshLayout;
        this.rvActivityClassify = rvActivityClassify;
        this.rvActivityStore = rvActivityStore;
        this.rvClassifyTitle = rvClassifyTitle;
        this.tag1 = tag1;
        this.tag21 = tag21;
        this.toolbar = toolbar;
        this.tvActivityStore = tvActivityStore;
        this.tvActivityStoreMore = tvActivityStoreMore;
        this.viewPagerBanner = viewPagerBanner;
        this.viewPagerOtherActivity = viewPagerOtherActivity;
    }

    /**
     * Uses the default component and forwards to the four-argument form. attachToRoot follows
     * LayoutInflater: when it is true the new tree is added to root, and with a null root nothing
     * is attached.
     */
    @NonNull
    public static UnifySaleActivityActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnifySaleActivityActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.unify_sale_activity_activity and returns the binding
        // created for it, already typed through its generic return, so no cast is needed here,
        // unlike in bind.
        UnifySaleActivityActivityBinding binding = ViewDataBinding.inflateInternal(inflater, R.layout.unify_sale_activity_activity, root, attachToRoot, component);
        return binding;
    }

    /**
     * Parentless form: forwards through the two-argument overload with the default component.
     */
    @NonNull
    public static UnifySaleActivityActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnifySaleActivityActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the result is a detached tree whose root
        // is getRoot(). The caller must add that root to a hierarchy, for example with
        // setContentView.
        UnifySaleActivityActivityBinding binding = ViewDataBinding.inflateInternal(inflater, R.layout.unify_sale_activity_activity, null, false, component);
        return binding;
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static UnifySaleActivityActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UnifySaleActivityActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding for this layout id. The cast to this type
        // holds only when view is the root of unify_sale_activity_activity.
        UnifySaleActivityActivityBinding binding = (UnifySaleActivityActivityBinding) ViewDataBinding.bind(component, view, R.layout.unify_sale_activity_activity);
        return binding;
    }
}
