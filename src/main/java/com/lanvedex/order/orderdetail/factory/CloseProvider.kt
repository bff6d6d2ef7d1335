/*
 * Supplies the head and action list for closed orders. The factory also uses it as the fallback
 * for any state it does not map. Every other section comes from AbstractOrderDetailDataProvider.
 */
package com.lanvedex.order.orderdetail.factory

import com.lanvedex.R
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.order.OrderState
import com.lanvedex.order.orderdetail.OrderAction
import com.lanvedex.order.orderdetail.OrderDetailHead

class CloseProvider: AbstractOrderDetailDataProvider() {
    override fun createHead(orderDetail: OrderDetailEntity): OrderDetailHead {
        // Closed orders show the cancel reason in the head and use countDownTimer 0.
        return OrderDetailHead(
                description =R.string.order_status_order_close,
                image =R.drawable.bg_order_detail_finish,
                countDownTimer = 0,
                orderStatue = OrderState.ORDER_CLOSE,
                reason = orderDetail.cancelReason
        )
    }

    override fun createOrderAction(orderDetail: OrderDetailEntity): List<OrderAction> {
        return mutableListOf<OrderAction>().apply {
            // Closed orders offer a single action, deleting the order.
            add(OrderAction.DELETE_ORDER)
        }

    }
}
