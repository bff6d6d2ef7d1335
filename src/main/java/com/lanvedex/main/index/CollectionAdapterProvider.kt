/*
 * Builds a list adapter that shows each CollectionStoreEntity through CollectionViewHolder and
 * opens that store's detail page when an item is tapped. The setup lives in a private object, and
 * createCollectionAdapter is the only way in from outside the file.
 */
package com.lanvedex.main.index

import android.view.View
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.home.CollectionStoreEntity
import com.lanvedex.main.index.adapter.CollectionViewHolder
import com.lanvedex.util.LBRouter

/**
 * 关注
 */
private object CollectionAdapterProvider : () -> CommonAdapter<CollectionStoreEntity> {

    /**
     * Every invocation builds a fresh adapter, so no adapter state is shared between screens that
     * call the factory.
     */
    override fun invoke(): CommonAdapter<CollectionStoreEntity> = CommonAdapter<CollectionStoreEntity>().apply {
        adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(CollectionStoreEntity::class, CollectionViewHolder::class)
                .build()

        onItemClickListener = (object : CommonAdapter.OnItemClickListener<CollectionStoreEntity> {
            override fun onItemClick(adapter: CommonAdapter<CollectionStoreEntity>, view: View, data: CollectionStoreEntity, position: Int) {
                // A store with a null storeId is ignored on click rather than routed.
                data.storeId?.let { LBRouter.navigateToStoreDetail(it) }
            }
        })
    }


}

internal fun createCollectionAdapter(): CommonAdapter<CollectionStoreEntity> = CollectionAdapterProvider()
