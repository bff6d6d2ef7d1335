/*
 * Builds the concrete binding for the sale activity layout. The public constructor scans the
 * inflated tree once and collects 21 views into an array, and the private constructor casts each
 * slot into the matching field of UnifySaleActivityActivityBinding. sViewsWithIds maps view ids to
 * slots 2 through 20. Slots 0 (the root) and 1 (the toolbar) have no id entry; mapBindings locates
 * them through their view tags, and the constructor then resets those tags. A single dirty mask
 * tracks a pending rebind: invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * tests it. No expressions are bound.
 */
package com.lanvedex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.android.R;

public class UnifySaleActivityActivityBindingImpl extends UnifySaleActivityActivityBinding {

    /**
     * Always null once the static block runs, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. It is filled once, in the static block,
     * before any instance exists.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // fields
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the tree under root and returns an Object[21], one slot per bound view, so
     * indices 0 to 20 are valid.
     */
    public UnifySaleActivityActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the view's real class in the layout; a mismatch throws
     * ClassCastException during construction.
     */
    private UnifySaleActivityActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not in index order. For
        // example, slot 3 (app_bar_layout) becomes appBarLayout, slot 12 becomes ivTagMore and
        // slot 0, the root, becomes layoutRoot. The leading 0 is the observable field count,
        // consistent with onFieldChange never handling a field.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (com.lanvedex.lib_refresh_view.MyAppRefreshLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[20]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[17]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (com.fenlatra.view.systemHelper.AutoHeightViewPager) bindings[6]
                , (com.fenlatra.view.systemHelper.AutoHeightViewPager) bindings[15]
        );
        // The root and the toolbar were found through tags, so those tags are cleared to null
        // after mapping. Views found by id keep their tags.
        this.layoutRoot.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root view so the data binding library can return this
        // instance for that view later instead of building another.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, so hasPendingBindings stays true
        // until executeBindings runs.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry ties a view id to the slot the constructor reads. For example, refreshLayout
        // goes to slot 2 and is cast to MyAppRefreshLayout. Changing a slot number needs the
        // matching change in the constructor.
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(com.lanvedex.R.id.layout_header, 4);
        sViewsWithIds.put(R.id.layout_banner, 5);
        sViewsWithIds.put(com.lanvedex.R.id.viewPager_banner, 6);
        sViewsWithIds.put(com.lanvedex.R.id.rcv_indicator, 7);
        sViewsWithIds.put(com.lanvedex.R.id.layout_activity_store, 8);
        sViewsWithIds.put(com.lanvedex.R.id.tag_1, 9);
        sViewsWithIds.put(com.lanvedex.R.id.tv_activity_store, 10);
        sViewsWithIds.put(com.lanvedex.R.id.tv_activity_store_more, 11);
        sViewsWithIds.put(com.lanvedex.R.id.iv_tag_more, 12);
        sViewsWithIds.put(com.lanvedex.R.id.rv_activity_store, 13);
        sViewsWithIds.put(com.lanvedex.R.id.layout_other_activity, 14);
        sViewsWithIds.put(com.lanvedex.R.id.viewPager_other_activity, 15);
        sViewsWithIds.put(com.lanvedex.R.id.rcv_other_indicator, 16);
        sViewsWithIds.put(com.lanvedex.R.id.tag_21, 17);
        sViewsWithIds.put(com.lanvedex.R.id.layout_screen, 18);
        sViewsWithIds.put(com.lanvedex.R.id.rv_classify_title, 19);
        sViewsWithIds.put(com.lanvedex.R.id.rv_activity_classify, 20);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with the single bit 0x1 under the instance lock.
            // requestRebind then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the mask under the same lock that invalidateAll and executeBindings use. It
            // returns true from construction until the first executeBindings, because both -1 and
            // 0x1 are nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This binding has no variable fields, so nothing is stored and true is returned for any
        // id and value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to react to, so a field change never requests
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the mask; no view property is set. Afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
