/*
 * Binds activity_sale_detail. The static tables give each view id or include a slot, mapBindings
 * fills a 25-slot array from the inflated root, and the private constructor passes those slots to
 * the superclass fields. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each also act on the included header binding, so both are refreshed together. mDirtyFlags is
 * read and written only under a lock on this binding.
 */
package com.lanvedex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanvedex.R;

/**
 * Binding of activity_sale_detail. The layout has no variables and no expressions, so it only
 * resolves the views into the fields of ActivitySaleDetailBinding. The included
 * item_sale_detail_header is bound as its own binding and refreshed along with this one.
 */
public class ActivitySaleDetailBindingImpl extends ActivitySaleDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count given here matches the 25 passed to mapBindings, so include slot 2 falls
        // inside the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The included layout is found under the view in slot 1 and bound as its own binding.
        sIncludes.setIncludes(1, new String[] {"item_sale_detail_header"},
            new int[] {2},
            new int[] {R.layout.item_sale_detail_header});
        // Each value is an index into the bindings array read by the private constructor. For
        // example, refresh_layout sits in slot 3 and becomes the MyAppRefreshLayout argument
        // there.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and the slots below 3 are taken by tagged views and includes.
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.nested_scroll_view, 4);
        sViewsWithIds.put(R.id.layout_screen, 5);
        sViewsWithIds.put(R.id.tv_sales_sort, 6);
        sViewsWithIds.put(R.id.tv_price_sort, 7);
        sViewsWithIds.put(R.id.tv_hot_sort, 8);
        sViewsWithIds.put(R.id.tv_classify, 9);
        sViewsWithIds.put(R.id.tv_brand, 10);
        sViewsWithIds.put(R.id.layout_top_good, 11);
        sViewsWithIds.put(R.id.siv_thumbnail, 12);
        sViewsWithIds.put(R.id.tv_flag_protect, 13);
        sViewsWithIds.put(R.id.good_name, 14);
        sViewsWithIds.put(R.id.layout_prompt_tag, 15);
        sViewsWithIds.put(R.id.tv_price, 16);
        sViewsWithIds.put(R.id.tv_number, 17);
        sViewsWithIds.put(R.id.tv_number_only, 18);
        sViewsWithIds.put(R.id.layout_goods, 19);
        sViewsWithIds.put(R.id.rv_good, 20);
        sViewsWithIds.put(R.id.empty_layout, 21);
        sViewsWithIds.put(R.id.view_status_bar, 22);
        sViewsWithIds.put(R.id.iv_back, 23);
        sViewsWithIds.put(R.id.iv_share, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivitySaleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 25 slots: the casts below index up to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivitySaleDetailBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // handle. The arguments must follow the superclass constructor's parameter order, and each
        // cast must match the view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[19]
            , (com.google.android.flexbox.FlexboxLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (com.lanvedex.lib_refresh_view.MyAppRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (ItemSaleDetailHeaderBinding) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[22]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Slots 0 and 1 are found by their tags rather than by ids, and their tags are reset to
        // null once the views are held.
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        // Registers the header as a child binding of this one.
        setContainedBinding(this.saleHeader);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        saleHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the own flag is read under the lock; the header is asked after the lock is
            // released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (saleHeader.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        saleHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared first. This binding has no expressions of its own, so only the
            // header's pending bindings run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(saleHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
