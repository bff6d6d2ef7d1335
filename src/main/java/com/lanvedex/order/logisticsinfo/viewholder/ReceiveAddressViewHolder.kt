/*
 * Binds the delivery address row, showing the detailed shipping address from a DetailedAddress in
 * one text view.
 */
package com.lanvedex.order.logisticsinfo.viewholder

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.order.logisticsinfo.DetailedAddress

class ReceiveAddressViewHolder(itemView: View) :BaseViewHolder<DetailedAddress>(itemView){
    companion object {
        const val LAYOUT= R.layout.item_logistics_receive_address
    }

    override fun bind(element: DetailedAddress) {
        // Only shippingDetailedAddress is shown; no other field of the element is read here.
        containerView.findViewById<TextView>(R.id.tv_address).text=element.shippingDetailedAddress
    }
}
