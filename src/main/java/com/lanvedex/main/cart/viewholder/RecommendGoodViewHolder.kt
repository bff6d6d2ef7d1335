/*
 * Binds one recommended product card in the cart from a GoodsEntity, filling its thumbnail, name,
 * price, sales line, area-protection badge and tag chips. Because view holders are reused, bind
 * first clears the tag container and then sets each visibility flag explicitly, so nothing from a
 * previously bound item remains.
 */
package com.lanvedex.main.cart.viewholder

import android.view.View
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.utils.DataParser
import com.lanvedex.main.cart.entity.GoodsEntity
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice

class RecommendGoodViewHolder(
        itemView: View
) : BaseViewHolder<GoodsEntity>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_cart_recommend_good
    }

    override fun bind(element: GoodsEntity) {
        // Clearing first matters because tags are appended further down; without this, a recycled
        // holder would show the previous item's tags plus the new ones.
        containerView.findViewById<com.google.android.flexbox.FlexboxLayout>(R.id.fbl_type).removeAllViews()
        val goodsPicUrl = element.goodsPicUrl
        var image = DataParser.parseImage(goodsPicUrl)
        // Only the first parsed image is shown, with the resize style appended; when parsing
        // yields nothing, an empty URL is passed to the loader.
        GlideUtils.loadImage(itemView, if (image.isNotEmpty()) image[0] + "?x-oss-process=style/840" else "", containerView.findViewById<com.lanvedex.libcommon.widget.conner.RCImageView>(R.id.siv_thumbnail))
        containerView.findViewById<TextView>(R.id.good_name).text = element.goodsName
        containerView.findViewById<TextView>(R.id.tv_price).text = element.minPrice.formatPrice()
        // Counts up to and including 10000 are shown as they are; larger counts are divided by
        // 10000 and suffixed "万+".
        var s = if (element.totalSales > 10000) ((element.totalSales / 10000).toString() + "万+") else element.totalSales.toString()
        containerView.findViewById<TextView>(R.id.tv_number).text = "销量$s"
        // Only the exact string "1" shows the badge; INVISIBLE rather than GONE keeps its space in
        // the layout.
        if (element.areaProtection == "1") {
            containerView.findViewById<TextView>(R.id.tv_flag_protect).visibility = View.VISIBLE
        } else {
            containerView.findViewById<TextView>(R.id.tv_flag_protect).visibility = View.INVISIBLE
        }
        // INVISIBLE keeps the tag row's space even when there are no tags.
        if (element.tags.isEmpty()) {
            containerView.findViewById<FlexboxLayout>(R.id.fbl_type).visibility = View.INVISIBLE
        } else {
            containerView.findViewById<FlexboxLayout>(R.id.fbl_type).visibility = View.VISIBLE
            element.tags.forEach {
                containerView.findViewById<com.google.android.flexbox.FlexboxLayout>(R.id.fbl_type).addView(SaleTagHelper.createTagView(itemView.context, it))
            }
        }
    }
}
