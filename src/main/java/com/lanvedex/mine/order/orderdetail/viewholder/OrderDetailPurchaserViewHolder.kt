/*
 * Shows the recipient's name, phone number and address as three labelled lines in one TextView.
 */
package com.lanvedex.mine.order.orderdetail.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.OrderDetailPurchaserInfo

class OrderDetailPurchaserViewHolder(itemView: View):BaseViewHolder<OrderDetailPurchaserInfo>(itemView){
    @SuppressLint("SetTextI18n")
    override fun bind(element: OrderDetailPurchaserInfo) {
        // The labels are built into the template, so the SetTextI18n lint is suppressed. The lines
        // are split by newlines, so the TextView needs multiple lines to show all three.
        containerView.findViewById<TextView>(R.id.tv_content).text = "收货人: ${element.name}\n收货人电话: ${element.mobile}\n收货人地址: ${element.address}"
    }

    companion object {
        const val LAYOUT = R.layout.item_order_detail_purchaser

    }
}
