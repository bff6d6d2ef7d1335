/*
 * Concrete binding for mine_favorite_search_activity. One tree walk fills an array with the root
 * LinearLayout and the ten views that have ids, and the constructor passes these up, cast to their
 * types. After that, the only state left is a dirty flag. Construction ends by setting that flag
 * and requesting a rebind. The pass that follows runs executeBindings, which only clears the flag,
 * so hasPendingBindings is true until that pass and false after it. All flag reads and writes lock
 * on the instance.
 */
package com.lanvedex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

public class MineFavoriteSearchActivityBindingImpl extends MineFavoriteSearchActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its array slot, from 1 to 10; slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_title_bar_layout_status_bar, 1);
        sViewsWithIds.put(R.id.rl_toolbar, 2);
        sViewsWithIds.put(R.id.fet_search, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.layout_search_history, 5);
        sViewsWithIds.put(R.id.tv_history, 6);
        sViewsWithIds.put(R.id.iv_delete_all_history, 7);
        sViewsWithIds.put(R.id.fbl_history, 8);
        sViewsWithIds.put(R.id.refresh_layout, 9);
        sViewsWithIds.put(R.id.rcv_result, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MineFavoriteSearchActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 11 is the root plus ten ids. Nothing is included, so sIncludes is
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MineFavoriteSearchActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameter order. For example, fblHistory takes
        // bindings[8] even though it is the second view argument. A local field count of zero
        // means nothing observable is tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.google.android.flexbox.FlexboxLayout) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.lanvedex.lib_refresh_view.MyAppRefreshLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // The root has no entry in sViewsWithIds, yet mapBindings still places it in slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that data binding layout processing leaves on the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts at all ones, but this call in the constructor lowers it to bit
                // 0, the only bit this binding uses.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here; any id and value, null included, is accepted and dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Writes no view, so the first pass only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
