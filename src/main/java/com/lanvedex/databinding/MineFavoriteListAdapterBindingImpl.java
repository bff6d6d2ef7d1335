/*
 * Concrete binding for the list row. It maps thirteen views in one pass over the tree, passes
 * twelve to the superclass, keeps the root privately, attaches to the root and schedules a first
 * rebind. Nothing is bound from data, so the dirty flag only tracks whether that rebind is still
 * pending.
 */
package com.lanvedex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

public class MineFavoriteListAdapterBindingImpl extends MineFavoriteListAdapterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the twelve ids fill slots 1 to 12. For example, swipe_layout is
        // slot 2 and is cast to SwipeMenuLayout below, and tv_delete is slot 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(com.lanvedex.android.R.id.swipe_layout, 2);
        sViewsWithIds.put(com.lanvedex.android.R.id.layout_content, 3);
        sViewsWithIds.put(R.id.view_select, 4);
        sViewsWithIds.put(R.id.iv_good, 5);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_flag_protect, 6);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_name, 7);
        sViewsWithIds.put(R.id.tv_num, 8);
        sViewsWithIds.put(com.lanvedex.android.R.id.layout_prompt_tag, 9);
        sViewsWithIds.put(R.id.tv_invalid, 10);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_price, 11);
        sViewsWithIds.put(com.lanvedex.android.R.id.tv_delete, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MineFavoriteListAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View view) {
        // 13 is the root plus twelve ids; the highest index read below is 12.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }
    private MineFavoriteListAdapterBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Casts follow the superclass parameter order. divider is slot 1 but comes first, while
        // viewSelect is slot 4 but comes last. Several TextViews share a type, so a wrong index
        // still compiles and only shows at runtime.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.flexbox.FlexboxLayout) bindings[9]
            , (com.mcxtzhang.swipemenulib.SwipeMenuLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            );
        // The root LinearLayout has no id or public field, so it is kept only to clear its mapping
        // tag before setRootTag stores this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Collapses the flags from the initial all-ones value to 0x1; any nonzero value
                // means a rebind is pending.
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
            // Ignores both arguments and returns true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending flag under the same lock used by invalidateAll and
        // hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
