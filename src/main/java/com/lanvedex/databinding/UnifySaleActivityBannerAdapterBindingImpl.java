/*
 * Concrete banner item binding. The constructor maps two views: slot 0 is the root RelativeLayout
 * and slot 1 is the ImageView registered under iv_banner. The root is kept privately and the image
 * is passed up to the base class. A dirty mask is set by invalidateAll, cleared by executeBindings
 * and read by hasPendingBindings, and nothing is bound in between.
 */
package com.lanvedex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

public class UnifySaleActivityBannerAdapterBindingImpl extends UnifySaleActivityBannerAdapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // fields
    private long mDirtyFlags = -1L;

    public UnifySaleActivityBannerAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are enough: index 0 holds the root and index 1 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private UnifySaleActivityBannerAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
        );
        // The root is held here because the base class has no field for it; callers reach it
        // through getRoot().
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root was found by its tag, so the tag is reset to null after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so the first rebind pass clears the mask.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must agree with the bindings[1] cast in the constructor.
        sViewsWithIds.put(R.id.iv_banner, 1);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the mask to 0x1 under the lock, then schedules a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id and value is ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no view is touched.
            mDirtyFlags = 0;
        }
    }
}
