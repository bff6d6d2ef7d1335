/*
 * Supplies the head and action list for finished orders, marking them STATURE_FINISH with the
 * finish background. It offers the seller-contact actions. Every other section comes from
 * AbstractOrderDetailDataProvider.
 */
package com.lanvedex.order.orderdetail.factory

import com.lanvedex.R
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.order.OrderState
import com.lanvedex.order.orderdetail.OrderAction
import com.lanvedex.order.orderdetail.OrderDetailHead

class FinishDataProvider: AbstractOrderDetailDataProvider() {
    /**
     * Finished orders pass a fixed countDownTimer of 0L rather than a time taken from the order.
     */
    override fun createHead(orderDetail: OrderDetailEntity): OrderDetailHead {
        return OrderDetailHead(
                description = R.string.order_status_success,
                image = R.drawable.bg_order_detail_finish,
                countDownTimer = 0L,
                orderStatue = OrderState.STATURE_FINISH
        )

    }

    override fun createOrderAction(orderDetail: OrderDetailEntity): List<OrderAction> {
        return mutableListOf<OrderAction>().apply {
            // The actions are listed in this order: calling the seller, then contacting the
            // seller.
            add(OrderAction.CALL_SELLER)
            add(OrderAction.CONTACT_SELLER)
        }

    }
}
