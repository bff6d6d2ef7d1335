/*
 * Builds an adapter that shows GoodItem entries through HotGoodViewHolder and opens the goods
 * detail page for the tapped item. The private object is reached only through
 * createGoodHotAdapter, and each call returns a separate adapter instance.
 */
package com.lanvedex.main.index

import android.view.View
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.main.index.adapter.HotGoodViewHolder
import com.lanvedex.util.LBRouter

/**
 * 热卖
 */
private object HotGoodAdapterProvider : () -> CommonAdapter<GoodItem> {

    override fun invoke(): CommonAdapter<GoodItem> = CommonAdapter<GoodItem>().apply {
        adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(GoodItem::class, HotGoodViewHolder::class)
                .build()

        onItemClickListener = object : CommonAdapter.OnItemClickListener<GoodItem> {
            override fun onItemClick(adapter: CommonAdapter<GoodItem>, view: View, data: GoodItem, position: Int) {
                // Routing uses only the item's id; the view and position arguments are not read.
                LBRouter.navigateToGoodsDetail(data.id)
            }
        }
    }
}

internal fun createGoodHotAdapter(): CommonAdapter<GoodItem> = HotGoodAdapterProvider()
