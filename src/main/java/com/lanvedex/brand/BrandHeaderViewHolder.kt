/*
 * Binds one letter header row of the brand list by placing the header's letter in its text view.
 */
package com.lanvedex.brand

import android.view.View
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.brand.BrandHeader

class BrandHeaderViewHolder(itemView: View) : BaseViewHolder<BrandHeader>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_brand_header
    }

    override fun bind(element: BrandHeader) {
        containerView.findViewById<TextView>(R.id.tv_header).text = element.headerLetter
    }
}
