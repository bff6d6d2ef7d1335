/*
 * Supplies the head and action list for orders awaiting payment. The countdown comes from the
 * order itself. Every other section comes from AbstractOrderDetailDataProvider.
 */
package com.lanvedex.order.orderdetail.factory

import com.lanvedex.R
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.order.OrderState
import com.lanvedex.order.orderdetail.OrderAction
import com.lanvedex.order.orderdetail.OrderDetailHead

class PendingPayDataProvider : AbstractOrderDetailDataProvider() {

    override fun createHead(orderDetail: OrderDetailEntity): OrderDetailHead {
        // Unlike closed or finished orders, the head takes countDownTimer from the order's autoTime.
        return OrderDetailHead(
            description = R.string.pending_buyer_pay,
            image = R.drawable.bg_order_detail_wait_pay,
            countDownTimer = orderDetail.autoTime,
            orderStatue = OrderState.STATURE_WAIT_PAY
        )
    }

    override fun createOrderAction(orderDetail: OrderDetailEntity): List<OrderAction> {
        return mutableListOf<OrderAction>().apply {
            // The actions are listed in this order: cancelling the order, then paying now.
            add(OrderAction.CANCEL_ORDER)
            add(OrderAction.PAY_NOW)
        }

    }


}
