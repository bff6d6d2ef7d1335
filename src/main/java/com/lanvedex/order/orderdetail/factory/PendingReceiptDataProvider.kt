/*
 * Supplies the order-detail header and action list for orders awaiting buyer receipt; the header
 * passes the order's autoTime through as its time value.
 */
package com.lanvedex.order.orderdetail.factory

import com.lanvedex.R
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.order.OrderState
import com.lanvedex.order.orderdetail.OrderAction
import com.lanvedex.order.orderdetail.OrderDetailHead

/**
 * description:待收货的订单详情factory
 */
class PendingReceiptDataProvider : AbstractOrderDetailDataProvider() {
    override fun createHead(orderDetail: OrderDetailEntity): OrderDetailHead {
        return OrderDetailHead(
            R.string.pending_buyer_receipt,
            R.drawable.bg_order_detail_wait_accept, orderDetail.autoTime, OrderState.STATURE_WAIT_RECEIPT
        )

    }

    /**
     * Returns two actions in order: an extended-receipt entry chosen by isPostponeReceiveTime,
     * then confirm. Only the exact string "0" selects the usable EXTENDED_RECEIPT; any other value
     * selects EXTENDED_RECEIPT_UNUSABLE.
     */
    override fun createOrderAction(orderDetail: OrderDetailEntity): List<OrderAction> {
        val orderAction = arrayListOf<OrderAction>()
        //待收货可用延长收货
        if (orderDetail.isPostponeReceiveTime == "0") {
            orderAction.add(OrderAction.EXTENDED_RECEIPT)
        } else {
            orderAction.add(OrderAction.EXTENDED_RECEIPT_UNUSABLE)
        }
        //确定
        orderAction.add(OrderAction.CONFIRM_TRANSACTION)
        return orderAction
    }
}
