/*
 * Binds a row whose root LinearLayout holds one TextView, tv_name, and exposes both through the
 * superclass fields. No values are pushed into either view, so a rebind only clears the pending
 * flag. The public constructor maps the view tree once, passes the views up, attaches this binding
 * to the root and marks itself dirty so the first rebind runs.
 */
package com.lanvedex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.android.R;

public class LayoutSaleDetailClassifyChildAdapterBindingImpl extends LayoutSaleDetailClassifyChildAdapterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 of the bindings array is reserved for the root, so tv_name takes slot 1; that is
        // why mapBindings below is asked for 2 slots.
        sViewsWithIds.put(R.id.tv_name, 1);
    }

    public LayoutSaleDetailClassifyChildAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private LayoutSaleDetailClassifyChildAdapterBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange returning false
        // for every change.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // mapBindings has already read the root's tag, so it is cleared before setRootTag stores
        // this binding on the root view.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any invalidation collapses to the single bit 0x1; requestRebind then schedules
                // executeBindings, which writes 0 back.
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
        boolean variableSet = true;
            // The id and value are ignored and true is returned for every call.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
