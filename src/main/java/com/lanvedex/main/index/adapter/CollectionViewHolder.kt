/*
 * Shows one store entry in an index list row: the store name goes into the title and the store
 * logo is loaded into the cover through the error-image loader.
 */
package com.lanvedex.main.index.adapter

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.home.CollectionStoreEntity
import com.lanvedex.util.GlideUtils
import kotlinx.android.synthetic.main.item_index_collection.view.*

class CollectionViewHolder(itemView: View) : BaseViewHolder<CollectionStoreEntity>(itemView) {

    override fun bind(element: CollectionStoreEntity) {
        containerView.tv_store_title.text = element.storeName
        val logo = element.storeLogo
        GlideUtils.loadErrorImage(itemView, logo, containerView.iv_store_cover)
    }

    companion object {
        /**
         * Layout the adapter inflates for rows bound by this holder.
         */
        const val LAYOUT = R.layout.item_index_collection
    }
}
