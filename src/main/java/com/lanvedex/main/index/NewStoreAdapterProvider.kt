/*
 * Creates a StoreNewAdapter whose store clicks open the store detail page for the id the adapter
 * reports back. Each createStoreNewAdapter call yields a new instance.
 */
package com.lanvedex.main.index

import com.lanvedex.main.index.adapter.ItemClickListener
import com.lanvedex.main.index.adapter.StoreNewAdapter
import com.lanvedex.util.LBRouter

private object NewStoreAdapterProvider : () -> StoreNewAdapter {
    override fun invoke(): StoreNewAdapter = StoreNewAdapter().apply {
        listener = object : ItemClickListener {
            override fun onStoreClick(id: String) {
                LBRouter.navigateToStoreDetail(id)
            }
        }
    }
}

internal fun createStoreNewAdapter(): StoreNewAdapter = NewStoreAdapterProvider()
