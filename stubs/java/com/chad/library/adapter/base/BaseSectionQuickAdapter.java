/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): an adapter whose header rows (SectionEntity.isHeader) use their own layout and are bound by convertHead(). */
package com.chad.library.adapter.base;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected int layoutIdFor(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : mLayoutResId;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Unlike the library, this stub does not make section headers span the full width on a
        // staggered grid, so they fill one column like a row.
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, mData.get(position - getHeaderLayoutCount()));
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
