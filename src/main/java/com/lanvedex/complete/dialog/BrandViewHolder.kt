/*
 * Binds one BrandInfoEntity into the shared item_complete_info row. It writes brandName into
 * tv_desc and copies the entity's selected flag onto that view's selected state.
 */
package com.lanvedex.complete.dialog

import android.view.View
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.home.BrandInfoEntity

class BrandViewHolder(itemView: View) : BaseViewHolder<BrandInfoEntity>(itemView) {
    companion object {
        const val LAYOUT = R.layout.item_complete_info
    }

    override fun bind(element: BrandInfoEntity) {
        containerView.findViewById<TextView>(R.id.tv_desc).text = element.brandName
        containerView.findViewById<TextView>(R.id.tv_desc).isSelected = element.selected
    }
}
