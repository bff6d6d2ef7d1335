/*
 * Binds one store search result: its name, its logo, and up to three thumbnails taken from the
 * first entries of shopGoodsBos.
 */
package com.lanvedex.search

import android.view.View

import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.store.Store

import kotlinx.android.synthetic.main.item_search_store.*

class SearchStoreViewHolder(itemView: View) : BaseViewHolder<Store>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_search_store
    }

    override fun bind(element: Store) {
        tv_store_name.text = element.storeName

        Glide.with(itemView).load(element.storeLogo).into(iv_store_logo)

        // A null list loads no thumbnails. Two entries fill thumbnails 1 and 2 only, and entries
        // after the third are ignored.
        val shopGoodsBos = element.shopGoodsBos
        if (shopGoodsBos != null) {
            if (shopGoodsBos.isNotEmpty()) {
                Glide.with(itemView).load(shopGoodsBos[0].mainPic).into(siv_thumbnail_1)
            }

            if (shopGoodsBos.size > 1) {
                Glide.with(itemView).load(shopGoodsBos[1].mainPic).into(siv_thumbnail_2)
            }

            if (shopGoodsBos.size > 2) {
                Glide.with(itemView).load(shopGoodsBos[2].mainPic).into(siv_thumbnail_3)
            }
        }
    }

}
