/*
 * Binds one delivery progress entry into the LAYOUT row, putting the station text and the time
 * into two text views.
 */
package com.lanvedex.order.logisticsinfo.viewholder

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.order.logisticsinfo.BuyerOrderExpressBos

class DeliveryProgressViewHolder(itemView: View) :BaseViewHolder<BuyerOrderExpressBos>(itemView){
    companion object {
        const val LAYOUT= R.layout.item_logistics_progress
    }

    override fun bind(element: BuyerOrderExpressBos) {
        containerView.findViewById<TextView>(R.id.tv_item_status).text=element.acceptStation
        // The views are looked up again on each bind rather than kept in fields.
        containerView.findViewById<TextView>(R.id.tv_item_desc).text=element.acceptTime
    }
}
