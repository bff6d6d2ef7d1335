/*
 * Fills the typed view fields of CashDeskActivityBinding and keeps a dirty-flag state that never
 * writes to any view. The public constructor has mapBindings walk the inflated tree with the
 * id-to-slot table from the static block, and the private constructor casts each slot into the
 * superclass fields. invalidateAll then sets the flag and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports it, all under a lock on this.
 */
package com.lanvedex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Binding of cash_desk_activity. The layout has no variables and no expressions, so it only
 * resolves the views into the fields of CashDeskActivityBinding.
 */
public class CashDeskActivityBindingImpl extends CashDeskActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets null for them.
        sIncludes = null;
        // Each id needs its own slot below the 14 passed to mapBindings, or the casts below read
        // the wrong view or go out of range.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the id'd views start at slot 1.
        sViewsWithIds.put(R.id.layout_content, 1);
        sViewsWithIds.put(R.id.tv_time1, 2);
        sViewsWithIds.put(R.id.tv_time2, 3);
        sViewsWithIds.put(R.id.tv_time3, 4);
        sViewsWithIds.put(R.id.tv_time4, 5);
        sViewsWithIds.put(R.id.tv_time5, 6);
        sViewsWithIds.put(R.id.tv_time6, 7);
        sViewsWithIds.put(R.id.tv_money, 8);
        sViewsWithIds.put(R.id.layout_alipay, 9);
        sViewsWithIds.put(R.id.view_alipay_state, 10);
        sViewsWithIds.put(R.id.layout_weixin_pay, 11);
        sViewsWithIds.put(R.id.view_weixin_pay_state, 12);
        sViewsWithIds.put(R.id.btn_confirm_pay, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CashDeskActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 14 slots: the casts below index up to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CashDeskActivityBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. The 0 says no
        // observable fields are tracked, which matches onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag that mapBindings has read, before setRootTag stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the scheduled rebind sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all bits set, so a binding counts as pending until its first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // The layout declares no variables, so the value is not stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so binding only clears the pending state
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
