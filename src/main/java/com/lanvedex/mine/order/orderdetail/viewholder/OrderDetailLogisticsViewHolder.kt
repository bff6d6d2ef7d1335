/*
 * Holds the logistics row of the order detail list. bind sets nothing, so the row shows only what
 * its layout resource, LAYOUT, defines.
 */
package com.lanvedex.mine.order.orderdetail.viewholder

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.OrderDetailLogisticsInfo

class OrderDetailLogisticsViewHolder(itemView: View) : BaseViewHolder<OrderDetailLogisticsInfo>(itemView) {
    override fun bind(element: OrderDetailLogisticsInfo) {
    }

    companion object {
        const val LAYOUT = R.layout.item_order_detail_logistics

    }

}
