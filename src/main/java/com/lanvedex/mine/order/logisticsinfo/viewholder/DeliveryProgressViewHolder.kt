/*
 * Row holder for a DeliveryProgress item; its companion's LAYOUT names the item_logistics_progress
 * layout used for rows of this kind.
 */
package com.lanvedex.mine.order.logisticsinfo.viewholder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.logistics.DeliveryProgress

class DeliveryProgressViewHolder(itemView: View): BaseViewHolder<DeliveryProgress>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_logistics_progress
    }

    override fun bind(element: DeliveryProgress) {

    }
}
