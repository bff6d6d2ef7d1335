/*
 * Fills one product card in a search or category list from a GoodItem: image, name, lowest price,
 * a shortened sales count, store name, area-protection flag and promotion tag views. The type of
 * the hosting activity decides whether the go-to-shop entry is shown or the out-of-stock mask is
 * driven. Tapping the go-to-shop entry passes the item's shopId to searchItemClickListener. That
 * listener is lateinit, and the tap does nothing until it is assigned.
 */
package com.lanvedex.search.viewholder

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.entity.store.PromotionTagEntity
import com.lanvedex.main.category.good.CategoryGoodActivity
import com.lanvedex.search.home.HomeSearchResultActivity
import com.lanvedex.search.listener.SearchItemClickListener
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice

import kotlinx.android.synthetic.main.item_search_good.view.*

class SearchGoodViewHolder(itemView: View) : BaseViewHolder<GoodItem>(itemView) {

    lateinit var searchItemClickListener: SearchItemClickListener

    companion object {
        const val LAYOUT = R.layout.item_search_good
    }

    override fun bind(b: GoodItem) {
        GlideUtils.loadImage(itemView, b.original, containerView.iv_brand_logo)
        containerView.tv_good_name.text = b.name
        containerView.tv_unit_price.text = formatPrice(b.minPrice)
        // Counts of 10000 or more are shown in units of 万 using integer division, so 25000 becomes
        // "2万+"; smaller counts are shown unchanged.
        val saleStr: String = if (b.totalSales >= 10000) {
            val x: Long = 10000
            (b.totalSales / x).toString() + "万+"
        } else {
            b.totalSales.toString()
        }
        containerView.tv_hot.text = itemView.resources.getString(R.string.format_good_hot, saleStr)
        containerView.tv_store_name.text = b.storeName
        // In these two activities the go-to-shop entry is shown and the mask is left as it was.
        // Elsewhere the mask follows isOutOfStock and the entry is hidden.
        if (itemView.context is HomeSearchResultActivity
                || itemView.context is CategoryGoodActivity
        ) {
            containerView.lLayout_go_shop.visibility = View.VISIBLE
        } else {
            if (b.isOutOfStock == "1") {
                containerView.iv_masker.visibility = View.VISIBLE
            } else {
                containerView.iv_masker.visibility = View.INVISIBLE
            }
            containerView.lLayout_go_shop.visibility = View.INVISIBLE
        }
        containerView.lLayout_go_shop.setOnClickListener {
            if (::searchItemClickListener.isInitialized) {
                searchItemClickListener.clickGoStore(b.shopId)
            }
        }
        if (b.areaProtection == "1") {
            containerView.tv_flag_protect.visibility = View.VISIBLE
        } else {
            containerView.tv_flag_protect.visibility = View.INVISIBLE
        }
        // Cleared first because a recycled holder still holds tag views from its previous item.
        containerView.layout_prompt_tag.removeAllViews()
        if (b.tags.isNullOrEmpty()) {
            containerView.layout_prompt_tag.visibility = View.GONE
        } else {
            containerView.layout_prompt_tag.visibility = View.VISIBLE
            // The return inside this forEach leaves bind itself, so tags added before the typeless
            // one stay on screen.
            b.tags.forEach { tag: PromotionTagEntity ->
                if (tag.type.isEmpty()) {
                    // a tag without a type ends the tag list
                    return
                } else {
                    // When createTagView returns null, only that tag is skipped and the loop
                    // carries on.
                    SaleTagHelper.createTagView(itemView.context, tag)?.let { view: View ->
                        containerView.layout_prompt_tag.addView(view)
                    }
                }
            }
        }
    }
}
