/*
 * Binds one StoreListHeaderEntity into a store-list header row, showing the brand name, the brand
 * logo and a store count, and exposes LAYOUT so the adapter can pair this holder with its layout.
 */
package com.lanvedex.main.category.holder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.StoreListHeaderEntity
import com.lanvedex.util.GlideUtils
import kotlinx.android.synthetic.main.layout_item_store_header.*

class StoreListHeaderViewHolder(itemView: View) : BaseViewHolder<StoreListHeaderEntity>(itemView) {
    override fun bind(element: StoreListHeaderEntity) {
        tv_brand_name.text = element.brandName
        GlideUtils.loadImage(itemView, element.brandLogo, iv_brand_layout)
        // The shop count is passed as the format argument to format_match_store, so the shown text
        // depends entirely on that resource's placeholder.
        tv_store_count.text = itemView.resources.getString(R.string.format_match_store, element.shopCount)
    }

    companion object {
        const val LAYOUT = R.layout.layout_item_store_header
    }

}
