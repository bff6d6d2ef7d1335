/*
 * Concrete item binding for the goods layout. One pass of mapBindings fills six slots: slot 0 is
 * the root RelativeLayout and slots 1 to 5 are the views listed in sViewsWithIds. The private
 * constructor casts those slots into the base class fields. Binding state is a single dirty mask
 * that invalidateAll sets to 0x1, executeBindings clears and hasPendingBindings tests; no
 * expressions are evaluated.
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

public class UnifySaleActivityGoodAdapterBindingImpl extends UnifySaleActivityGoodAdapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // fields
    private long mDirtyFlags = -1L;

    public UnifySaleActivityGoodAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private UnifySaleActivityGoodAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map in order. For example, slot 2 (tv_flag_protect) becomes tvFlagProtect and slot
        // 4 (tv_price) becomes tvPrice. A wrong slot among slots 2 to 5 would still cast, because
        // all four views are TextViews.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        // The root has no public field in the base class, so it is held here.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root was located by its tag rather than by id, so that tag is reset after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so the first rebind pass runs executeBindings.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put links a view id to the slot the constructor reads; changing a slot number needs
        // the matching change there.
        sViewsWithIds.put(R.id.iv_good, 1);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_flag_protect, 2);
        sViewsWithIds.put(R.id.tv_model, 3);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_price, 4);
        sViewsWithIds.put(R.id.tv_promotion, 5);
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
            // True while the mask is nonzero, which holds from construction until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every call returns true without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the mask only; no view property is set.
            mDirtyFlags = 0;
        }
    }
}
