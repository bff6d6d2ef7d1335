/*
 * Row holder for a ReceiveAddress item; its companion's LAYOUT names the
 * item_logistics_receive_address layout used for rows of this kind.
 */
package com.lanvedex.mine.order.logisticsinfo.viewholder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.logistics.ReceiveAddress

class ReceiveAddressViewHolder(itemView: View): BaseViewHolder<ReceiveAddress>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_logistics_receive_address
    }

    override fun bind(element: ReceiveAddress) {
    }
}
