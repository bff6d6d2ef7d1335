/*
 * Fills a hot-goods row in the index list from a GoodItem: cover, name, formatted lowest price,
 * formatted sales total, a protection flag and a row of sale tags. The tag views are rebuilt on
 * every bind.
 */
package com.lanvedex.main.index.adapter

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice
import com.lanvedex.util.formatSales
import kotlinx.android.synthetic.main.item_index_good_hot.view.*

class HotGoodViewHolder(itemView: View) : BaseViewHolder<GoodItem>(itemView) {

    override fun bind(element: GoodItem) {
        GlideUtils.loadImage(itemView, element.original, containerView.iv_good_cover)
        containerView.tv_good_title.text = element.name
        containerView.tv_good_price.text = formatPrice(element.minPrice)
        containerView.tv_good_sale_amount.text = formatSales(element.totalSales)

        // The flag shows only when areaProtection is exactly the string "1". INVISIBLE rather than
        // GONE keeps its space, so the row layout does not shift.
        if (element.areaProtection == "1") {
            containerView.tv_flag_protect.visibility = View.VISIBLE
        } else {
            containerView.tv_flag_protect.visibility = View.INVISIBLE
        }

        // Recycled holders still hold the previous item's tags, so clearing first stops tags from
        // piling up across binds.
        containerView.layout_prompt_tag.removeAllViews()
        val tags = element.tags
        if (tags == null || tags.isEmpty()) {
            containerView.layout_prompt_tag.visibility = View.GONE
        } else {
            containerView.layout_prompt_tag.visibility = View.VISIBLE
            for (tag in tags) {
                // Tags with an empty type are skipped, and so is a null view from the helper. If
                // every tag is skipped, the container stays visible but empty.
                if (tag.type.isEmpty()) {
                    continue
                }
                val view = SaleTagHelper.createTagView(itemView.context, tag)
                if (view != null) {
                    containerView.layout_prompt_tag.addView(view)
                }
            }
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_index_good_hot
    }
}
