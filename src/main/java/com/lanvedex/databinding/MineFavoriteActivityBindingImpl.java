/*
 * Concrete binding for the screen layout. It maps six views in one pass, passes five to the
 * superclass and keeps the root privately. It then registers on the root and requests a first
 * rebind. Because no data is bound, executeBindings only resets the dirty flag.
 */
package com.lanvedex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.android.R;

public class MineFavoriteActivityBindingImpl extends MineFavoriteActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 to 5, since slot 0 holds the root LinearLayout. For example, recycler
        // is slot 2 and becomes the recycler field.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(com.lanvedex.R.id.layout_delete, 3);
        sViewsWithIds.put(R.id.tv_clear_all, 4);
        sViewsWithIds.put(R.id.tv_delete, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MineFavoriteActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View view) {
        // 6 is the root plus five ids; every cast below reads an index from 0 to 5.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private MineFavoriteActivityBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Superclass order is alphabetical by field name, not by slot, so layoutDelete (slot 3)
        // comes first and refreshLayout (slot 1) third.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.lanvedex.lib_refresh_view.MyAppRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The root has no id and no public field, so it is held here only to clear its mapping tag
        // before setRootTag stores this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidation leaves only bit 0x1 set, which is enough for hasPendingBindings to
                // report true.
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
        // Every id is reported as set, and the value is dropped.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
