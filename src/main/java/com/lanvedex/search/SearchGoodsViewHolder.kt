/*
 * Binds one goods search result to its row: Glide loads the main picture, and the name, minimum
 * price, store name and a sales line built from a string resource are shown. Clicks on the store
 * area go to a listener that the owner sets with setSearchGoodsListener.
 */
package com.lanvedex.search

import android.view.View

import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.search.GoodsSearchItem
import com.lanvedex.util.LLog

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_search_goods.*

class SearchGoodsViewHolder(itemView: View) : BaseViewHolder<GoodsSearchItem>(itemView), LayoutContainer {

    companion object {
        const val LAYOUT = R.layout.item_search_goods
    }

    // lateinit because the holder is created before a listener is given; bind reads it only after
    // the isInitialized check.
    private lateinit var searchGoodsListener: SearchGoodsListener

    fun setSearchGoodsListener(listener: SearchGoodsListener) {
        searchGoodsListener = listener
    }

    override fun bind(element: GoodsSearchItem) {
        ll_store.setOnClickListener {
            LLog.e("点击测试")
            // Without a listener the click is ignored instead of throwing
            // UninitializedPropertyAccessException.
            if (this::searchGoodsListener.isInitialized) {
                searchGoodsListener.readyGoShop(element)
            }
        }

        Glide.with(iv_avatar).load(element.mainPic).into(iv_avatar)

        tv_title.text = element.name

        tv_price.text = "${element.minPrice}"

        tv_sales_amount.text = itemView.context.getString(R.string.sales_amount, "${element.totalSold}")

        tv_store_name.text = element.storeName
    }

    interface SearchGoodsListener {
        fun readyGoShop(good: GoodsSearchItem)
    }

}
