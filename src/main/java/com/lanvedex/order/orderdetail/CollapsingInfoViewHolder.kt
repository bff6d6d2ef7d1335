/*
 * Holds the collapsing info row. bind ignores its CollapsingMessage, so the row shows only what
 * its layout inflates.
 */
package com.lanvedex.order.orderdetail

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder

class CollapsingInfoViewHolder(itemView: View) :BaseViewHolder<CollapsingMessage>(itemView){
    companion object {
        const val LAYOUT= R.layout.item_order_detail_collapsing_info
    }
    override fun bind(element: CollapsingMessage) {
    }

}
