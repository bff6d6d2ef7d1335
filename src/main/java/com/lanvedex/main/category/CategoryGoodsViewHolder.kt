/*
 * Binds one brand cell and shows only the brand's logo image.
 */
package com.lanvedex.main.category

import android.view.View
import android.widget.ImageView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.util.GlideUtils

class CategoryGoodsViewHolder(view: View) : BaseViewHolder<BrandEntity>(view) {

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_category_goods
    }

    override fun bind(element: BrandEntity) {
        // Appends a server-side image processing style to the logo URL, so a processed variant is
        // fetched instead of the raw file.
        GlideUtils.loadImage(
            itemView,
            "${element.brandLogo}?x-oss-process=style/280",
            containerView.findViewById<ImageView>(R.id.siv)
        )
    }

}
