/*
 * Binds one brand row: the logo goes through GlideUtils.loadErrorImage into the rounded image
 * view, and the name goes into the text view.
 */
package com.lanvedex.brand

import android.view.View
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.libcommon.widget.conner.RCImageView
import com.lanvedex.util.GlideUtils

class BrandViewHolder(itemView: View) : BaseViewHolder<BrandEntity>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_brand
    }

    override fun bind(element: BrandEntity) {
        // Both views are found with findViewById on each bind, not cached in the holder.
        GlideUtils.loadErrorImage(
            itemView,
            element.brandLogo,
            containerView.findViewById<RCImageView>(R.id.iv_brand_logo)
        )
        containerView.findViewById<TextView>(R.id.tv_brand_name).text = element.brandName
    }
}
