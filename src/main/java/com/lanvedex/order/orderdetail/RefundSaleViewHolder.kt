/*
 * Shows an order's refund status as a label and passes taps on that label to a listener the owner
 * assigns.
 */
package com.lanvedex.order.orderdetail

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.RefundInfoEntity

import kotlinx.android.synthetic.main.item_order_refund.*

class RefundSaleViewHolder(itemView: View) : BaseViewHolder<RefundInfoEntity>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_order_refund
    }

    lateinit var onClickListener: View.OnClickListener

    override fun bind(element: RefundInfoEntity) {
        // Codes "1", "2" and "3" map to refunding, refunded and refund failed. Any other value
        // shows the generic refund label.
        when (element.refundStatus) {
            "1" -> tv_after_sale.text = "退款中"
            "2" -> tv_after_sale.text = "退款成功"
            "3" -> tv_after_sale.text = "退款失败"
            else -> tv_after_sale.text = "退款"
        }
        tv_after_sale.setOnClickListener {
            // Without this check, a tap before onClickListener is assigned would throw
            // UninitializedPropertyAccessException. With it, such a tap does nothing.
            if (::onClickListener.isInitialized) {
                onClickListener.onClick(it)
            }
        }
    }
}
