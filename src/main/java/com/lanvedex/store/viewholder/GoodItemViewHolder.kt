/*
 * Binds one GoodItem into a store goods row, looking up each view by id in containerView on every
 * bind. It loads the first parsed image and shows the protection flag and the out-of-stock mask
 * when their string flags equal "1". It also formats the minimum price and the sales count, and
 * rebuilds the promotion tag row from the item's tags.
 */
package com.lanvedex.store.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.utils.DataParser
import com.lanvedex.libcommon.widget.conner.RCImageView
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice

class GoodItemViewHolder(itemView: View) :BaseViewHolder<GoodItem>(itemView){

    @SuppressLint("SetTextI18n")
    override fun bind(element: GoodItem) {
        // Only the first parsed image is loaded, with a style query appended; an empty list loads
        // nothing.
        DataParser.parseImage(element.original).takeIf {
            it.isNotEmpty()
        }?.let {
            GlideUtils.loadImage(itemView, "${it[0]}?x-oss-process=style/840", containerView.findViewById<RCImageView>(R.id.siv_thumbnail))
        }
        // Only the exact string "1" shows the flag; INVISIBLE keeps its space when hidden.
        if (element.areaProtection == "1") {
            containerView.findViewById<TextView>(R.id.tv_flag_protect).visibility = View.VISIBLE
        } else {
            containerView.findViewById<TextView>(R.id.tv_flag_protect).visibility = View.INVISIBLE

        }
        containerView.findViewById<TextView>(R.id.good_name).text = element.name
        containerView.findViewById<TextView>(R.id.tv_price).text = formatPrice(element.minPrice)
        // Sales from 0 to 9999 are shown in full; other values are shown in ten-thousands using
        // integer division, so 120000 becomes "12万+".
        if (0L <= element.totalSales && 9999 >= element.totalSales) {
            containerView.findViewById<TextView>(R.id.tv_number).text = containerView.resources.getString(R.string.format_sale_amount, element.totalSales.toString())
        } else {
            containerView.findViewById<TextView>(R.id.tv_number).text = containerView.resources.getString(R.string.format_sale_amount, "${element.totalSales / 10000}万+")
        }

        // The mask covers the row only when the stock flag is exactly "1".
        if (element.isOutOfStock == "1") {
            containerView.findViewById<FrameLayout>(R.id.iv_masker).visibility = View.VISIBLE
        } else {
            containerView.findViewById<FrameLayout>(R.id.iv_masker).visibility = View.INVISIBLE
        }

        // Old tags are removed on each bind, since the row may be recycled from another item.
        containerView.findViewById<FlexboxLayout>(R.id.layout_prompt_tag).removeAllViews()
        if (element.tags.isNullOrEmpty()) {
            containerView.findViewById<FlexboxLayout>(R.id.layout_prompt_tag).visibility = View.GONE
        } else {
            containerView.findViewById<FlexboxLayout>(R.id.layout_prompt_tag).visibility = View.VISIBLE
            for (tag in element.tags) {
                // An empty type ends the loop and drops every tag after it; null results from
                // createTagView are skipped.
                if (tag.type.isEmpty()) break
                SaleTagHelper.createTagView(itemView.context, tag)?.let {
                    containerView.findViewById<FlexboxLayout>(R.id.layout_prompt_tag).addView(it)
                }
            }
        }
    }

    companion object {
        const val HAS_PROMOTION_PRICE = "1"//含促销价

        @JvmField
        val LAYOUT = R.layout.item_store_goods_list
    }
}
