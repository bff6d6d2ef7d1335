/*
 * Binds a new-goods row to a GoodItem. Only the cover image and the formatted lowest price are
 * shown; the item's other fields are not used.
 */
package com.lanvedex.main.index.adapter

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.formatPrice
import kotlinx.android.synthetic.main.item_index_good_new.view.*

class NewGoodViewHolder(itemView: View) : BaseViewHolder<GoodItem>(itemView) {

    override fun bind(element: GoodItem) {
        GlideUtils.loadImage(itemView, element.original, containerView.iv_good_cover)
        containerView.tv_price.text = formatPrice(element.minPrice)
    }

    companion object {
        /**
         * Layout the adapter inflates for new-goods rows.
         */
        const val LAYOUT = R.layout.item_index_good_new
    }
}
