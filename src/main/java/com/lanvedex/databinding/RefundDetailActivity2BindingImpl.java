/*
 * Turns an inflated refund_detail_activity_2 tree into the fields of its abstract parent, and
 * keeps a dirty flag with nothing to bind. The static table maps each view id to an array slot.
 * The public constructor has mapBindings walk the tree and fill a 19-slot array from that table,
 * and the private constructor casts each slot into the parent's constructor. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock: it is set to
 * 1, reported as pending, then cleared.
 */
package com.lanvedex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Binding of refund_detail_activity_2. The layout has no variables and no expressions, so it only
 * resolves the views into the fields of RefundDetailActivity2Binding.
 */
public class RefundDetailActivity2BindingImpl extends RefundDetailActivity2Binding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the id'd views start at slot 1.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        // Each slot number must match the index cast in the private constructor:
        // R.id.layout_content goes to slot 2, bindings[2] is cast to NestedScrollView and passed
        // as layoutContent, the third view argument.
        sViewsWithIds.put(R.id.layout_content, 2);
        sViewsWithIds.put(R.id.tv_refund_state, 3);
        sViewsWithIds.put(R.id.tv_deal_time, 4);
        sViewsWithIds.put(R.id.tag_state, 5);
        sViewsWithIds.put(R.id.layout_refund_money, 6);
        sViewsWithIds.put(R.id.tv_refund_money_top, 7);
        sViewsWithIds.put(R.id.tv_pay_way, 8);
        sViewsWithIds.put(R.id.tv_actual_refund_money, 9);
        sViewsWithIds.put(R.id.tv_seller_message, 10);
        sViewsWithIds.put(R.id.layout_good_list, 11);
        sViewsWithIds.put(R.id.tv_refund_reason, 12);
        sViewsWithIds.put(R.id.tv_refund_money, 13);
        sViewsWithIds.put(R.id.tv_apply_time, 14);
        sViewsWithIds.put(R.id.tv_refund_number, 15);
        sViewsWithIds.put(R.id.tv_order_number, 16);
        sViewsWithIds.put(R.id.layout_contact_seller, 17);
        // Slot 18 is the highest, which fixes the array size of 19; a new view id needs both a new
        // slot here and a larger size.
        sViewsWithIds.put(R.id.layout_contact_platform, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RefundDetailActivity2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 19 slots: the casts below index up to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private RefundDetailActivity2BindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical field order, not slot order. bindings[18],
        // layout_contact_platform, comes first and bindings[10], tv_seller_message, last. The zero
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (com.lanvedex.lib_refresh_view.MyAppRefreshLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root, so a later
        // bind on the root finds this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules a pass rather than running executeBindings on the
        // spot.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and any value, including null.
        boolean variableSet = true;
            // The layout declares no variables, so the value is not stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Shares the lock with invalidateAll, so a concurrent invalidate either lands before this
        // clear or sets the bit again after it.
        synchronized(this) {
            // Only clears the flags, since no view has a bound expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
