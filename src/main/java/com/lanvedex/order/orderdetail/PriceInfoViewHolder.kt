/*
 * Binds a PriceInfo to the price section of the order detail: the goods total, two discount rows,
 * the actual-payment line and an optional refund row. A discount row appears only when its amount
 * is positive and is shown with a leading minus sign. The payment line is a two-colour span whose
 * label depends on the order status. The refund row appears only for a refund that has completed.
 */
package com.lanvedex.order.orderdetail

import android.annotation.SuppressLint
import android.view.View

import androidx.core.content.ContextCompat

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.libcommon.ext.hide
import com.lanvedex.libcommon.ext.visible
import com.lanvedex.libcommon.utils.SpanUtils
import com.lanvedex.order.OrderState
import com.lanvedex.util.formatPrice

import kotlinx.android.synthetic.main.item_order_detail_price_info.*

class PriceInfoViewHolder(itemView: View) : BaseViewHolder<PriceInfo>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_order_detail_price_info
    }

    @SuppressLint("SetTextI18n")
    override fun bind(element: PriceInfo) {
        with(tv_total_pay) {
            text = element.goodsAmount.formatPrice()
        }
        // 是否有批发业优惠
        if (element.wholesalerPreferential > 0) {
            layout_sale_whole.visible()
            tv_offer.text = "-" + element.wholesalerPreferential.formatPrice()
        } else {
            layout_sale_whole.hide()
        }
        //平台优惠,活动减免
        if (element.platformPreferential > 0) {
            layout_sale_platform.visible()
            tv_sale_platform.text = "-" + element.platformPreferential.formatPrice()
        } else {
            layout_sale_platform.hide()
        }
        //实收货款
        with(tv_actual_pay) {
            // Closed orders and orders waiting for payment use the format_should_pay label. Every
            // other status uses format_total_amount. Both branches put the amount in the accent
            // colour after a label in the title colour.
            if (element.orderStatus == OrderState.ORDER_CLOSE.code
                || element.orderStatus == OrderState.STATURE_WAIT_PAY.code) { //代付款时状态，显示应付款
                SpanUtils.with(tv_actual_pay)
                    .append(itemView.resources.getString(R.string.format_should_pay))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.text_title))
                    .append(element.actualPaymentFloat.formatPrice())
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_theme_accent))
                    .create()
            } else {
                SpanUtils.with(tv_actual_pay)
                    .append(itemView.resources.getString(R.string.format_total_amount))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.text_title))
                    .append(element.actualPaymentFloat.formatPrice())
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_theme_accent))
                    .create()
            }
        }
        when {
            // The row shows only when refundInfo is non-null, returnMoney is positive and
            // refundStatus is "2". For example, a returnMoney of 0 or a status of "1" hides it.
            element.refundInfo != null && element.refundInfo!!.returnMoney > 0
                    && element.refundInfo!!.refundStatus == "2" -> { //已退款
                layout_refund.visibility = View.VISIBLE
                with(tv_refund) {
                    text = element.refundInfo!!.returnMoney.formatPrice()
                }
            }

            else -> {
                layout_refund.visibility = View.GONE
            }
        }
    }

}
