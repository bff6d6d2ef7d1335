/*
 * Concrete binding for mine_step_list_adapter. One walk over the row fills a twelve-slot array:
 * the root LinearLayout plus eleven id'd views, including the SwipeMenuLayout. The constructor
 * casts and reorders these for the parent. The binding declares no variables, so its only state is
 * a synchronized dirty flag. That flag is raised with a rebind request at construction and cleared
 * by executeBindings when that pass runs.
 */
package com.lanvedex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

public class MineStepListAdapterBindingImpl extends MineStepListAdapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 11 are the id'd views; slot 0 holds the root.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.swipe_layout, 2);
        sViewsWithIds.put(R.id.layout_content, 3);
        sViewsWithIds.put(R.id.view_select, 4);
        sViewsWithIds.put(R.id.iv_good, 5);
        sViewsWithIds.put(R.id.tv_flag_protect, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.layout_prompt_tag, 8);
        sViewsWithIds.put(R.id.tv_invalid, 9);
        sViewsWithIds.put(R.id.tv_price, 10);
        sViewsWithIds.put(R.id.tv_delete, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MineStepListAdapterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 = root + eleven ids; no included layouts, so sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MineStepListAdapterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tv_delete lives in slot 11 but is the sixth view argument, since the parent sorts fields
        // by name. There are zero observed local fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.flexbox.FlexboxLayout) bindings[8]
            , (com.mcxtzhang.swipemenulib.SwipeMenuLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            );
        // The root LinearLayout from slot 0, which has no id mapping.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag left by layout processing on the root.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so later lookups can find it.
        setRootTag(root);
        // The first pass is requested from here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used; the all-ones initial value does not survive the
                // constructor.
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
        // No variable is kept; the method returns true whatever is passed.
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
            // Clears the flag without touching any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
