/*
 * Shows an order's number and its creation, finish, payment and ship times as one multi-line text
 * in a single TextView.
 */
package com.lanvedex.mine.order.orderdetail.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.OrderDetailOrderInfo

class OrderDetailOrderInfoViewHolder(itemView: View):BaseViewHolder<OrderDetailOrderInfo>(itemView){
    @SuppressLint("SetTextI18n")
    override fun bind(element: OrderDetailOrderInfo) {
        // The labels are fixed strings in the template rather than resources, which is why the
        // SetTextI18n lint is suppressed. A null field shows up as the text null.
        containerView.findViewById<TextView>(R.id.tv_content).text = "订单编号: ${element.orderNumber}\n创建时间 :${element.createTime}\n结束时间: ${element.finishTime}\n支付时间: ${element.payTime}\n交易时间: ${element.shipTime}"
    }

    companion object {
        const val LAYOUT = R.layout.item_order_detail_info

    }
}
