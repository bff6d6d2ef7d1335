/*
 * Builds the category tab adapter. Tapping a tab that is not already selected and has a classifyId
 * records that id on the fragment and asks its view model to load goods for it. Selection state is
 * not changed here; isSelected is only read.
 */
package com.lanvedex.main.index

import android.view.View
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.index.IndexCategoryEntity
import com.lanvedex.main.index.adapter.StoreTabViewHolder

/**
 * Tab栏适配器
 */
private class TabAdapterProvider(val fragment: IndexFragment) : () -> CommonAdapter<IndexCategoryEntity> {

    override fun invoke(): CommonAdapter<IndexCategoryEntity> = CommonAdapter<IndexCategoryEntity>().apply {
        adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(IndexCategoryEntity::class, StoreTabViewHolder::class)
                .build()

        onItemClickListener = object : CommonAdapter.OnItemClickListener<IndexCategoryEntity> {
            override fun onItemClick(adapter: CommonAdapter<IndexCategoryEntity>, view: View, data: IndexCategoryEntity, position: Int) {
                // Tapping the already selected tab again does nothing, so no duplicate goods
                // request is sent.
                if (data.isSelected)
                    return
                data.classifyId?.let {
                    fragment.lastSelectedTabId = it
                    fragment.indexViewModel.requestGoods(data.classifyId)
                }
            }
        }

    }

}

internal fun createTabAdapter(fragment: IndexFragment): CommonAdapter<IndexCategoryEntity> = TabAdapterProvider(fragment)()
