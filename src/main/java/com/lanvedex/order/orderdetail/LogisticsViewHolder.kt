/*
 * Binds a ShippingAddressInfo into the delivery row of the order detail list: the phone number, a
 * shortened recipient name and the address.
 */
package com.lanvedex.order.orderdetail

import android.view.View

import androidx.core.content.ContextCompat

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.ShippingAddressInfo
import com.lanvedex.libcommon.utils.SpanUtils

import kotlinx.android.synthetic.main.item_order_detail_logistics.view.*

/**
 *  订单详情 - 收货信息
 */
class LogisticsViewHolder(itemView: View) : BaseViewHolder<ShippingAddressInfo>(itemView) {

    override fun bind(element: ShippingAddressInfo) {
        containerView.tv_receipt_phone_number.text = element.mobile

        // Names longer than 9 characters keep the first 9 and gain "…", so a 12-character name
        // shows 9 characters plus the ellipsis; shorter names are shown whole.
        if (element.name.length > 9) {
            containerView.tv_receipt_self_address.text = element.name.take(9) + "…"
        } else {
            containerView.tv_receipt_self_address.text = element.name.take(9)
        }

        // The address is passed through toString and appended as one span colored with text_title.
        SpanUtils.with(containerView.tv_receipt_address)
                .setForegroundColor(ContextCompat.getColor(containerView.context, R.color.text_title))
                .append(element.address.toString())
                .create()
    }

    companion object {
        const val LAYOUT = R.layout.item_order_detail_logistics
    }
}
