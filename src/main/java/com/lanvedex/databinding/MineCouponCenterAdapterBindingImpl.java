/*
 * Supplies the concrete coupon row binding. It finds eleven views in one pass over the inflated
 * tree, passes them to the superclass fields and registers itself on the root. No data reaches the
 * views here: the dirty flag only records that a rebind is pending, and executeBindings clears it.
 */
package com.lanvedex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

public class MineCouponCenterAdapterBindingImpl extends MineCouponCenterAdapterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id names its slot in the bindings array. Slot 0 is the root, so the ten ids fill
        // slots 1 to 10. The constructor's casts must use these numbers: tv_money sits in slot 3
        // and becomes tvMoney.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_main, 1);
        sViewsWithIds.put(R.id.layout_bg_left, 2);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_money, 3);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_condition, 4);
        sViewsWithIds.put(R.id.view_tag_state, 5);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_type, 6);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_detailDescription, 7);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_time, 8);
        sViewsWithIds.put(R.id.view_use_state, 9);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_delete, 10);
    }

    public MineCouponCenterAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View view) {
        // 11 is the root plus the ten mapped ids; the casts below read indices up to 10.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }
    private MineCouponCenterAdapterBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. layoutBgLeft comes from
        // slot 2 while layoutMain comes from slot 1, and the root SwipeMenuLayout from slot 0 goes
        // third. Swapping two casts of the same type would compile yet wire the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.mcxtzhang.swipemenulib.SwipeMenuLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            );
        // The root is the SwipeMenuLayout itself, so its mapping tag is cleared here before
        // setRootTag attaches this binding.
        this.swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This narrows the flags to 0x1. Any nonzero value keeps hasPendingBindings true
                // until executeBindings writes 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and true comes back for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps hasPendingBindings from reading
            // a half-updated flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
