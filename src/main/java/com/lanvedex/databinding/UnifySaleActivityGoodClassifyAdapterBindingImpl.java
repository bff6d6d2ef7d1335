/*
 * Turns an inflated item root into typed view references and keeps a dirty flag that only records
 * whether a rebind is pending. The public constructor has mapBindings fill the slot array from the
 * id-to-slot table, and the private constructor casts each slot and hands the views to the
 * superclass. Construction ends with invalidateAll, which marks the binding dirty and requests a
 * rebind. executeBindings then only clears the flag, so hasPendingBindings reports true until that
 * pass has run.
 */
package com.lanvedex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Binding of unify_sale_activity_good_classify_adapter. The layout has no variables and no
 * expressions, so it only resolves the views into the fields of
 * UnifySaleActivityGoodClassifyAdapterBinding.
 */
public class UnifySaleActivityGoodClassifyAdapterBindingImpl extends UnifySaleActivityGoodClassifyAdapterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Adding an id needs a new
        // slot number and a larger slot count in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the id'd views start at slot 1.
        sViewsWithIds.put(R.id.layout_logo, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.layout_hot_good, 4);
        sViewsWithIds.put(R.id.iv_good, 5);
        sViewsWithIds.put(R.id.tv_model, 6);
        sViewsWithIds.put(R.id.iv_tag, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.btn_buy_soon, 9);
        sViewsWithIds.put(R.id.rv_activity_good, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UnifySaleActivityGoodClassifyAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 11 slots: the casts below index up to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UnifySaleActivityGoodClassifyAdapterBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: slot 9 (btn_buy_soon)
        // goes first and slot 2 (tv_title) goes last. The 0 is the number of observed local
        // fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings return false until invalidateAll runs again,
            // and no view is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
