/*
 * Supplies the header and actions for a fully refunded order. The header uses the finish
 * background, time 0, STATURE_REFUND_ALL and the order's cancelReason as the extra header
 * argument. The action list always holds just DELETE_ORDER.
 */
package com.lanvedex.order.orderdetail.factory

import com.lanvedex.R
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.order.OrderState
import com.lanvedex.order.orderdetail.OrderAction
import com.lanvedex.order.orderdetail.OrderDetailHead

/**
 * description:全部退款
 */
class RefundAllDataProvider : AbstractOrderDetailDataProvider() {
    override fun createHead(orderDetail: OrderDetailEntity): OrderDetailHead {
        return OrderDetailHead(
            R.string.order_status_refund_all, R.drawable.bg_order_detail_finish, 0,
            OrderState.STATURE_REFUND_ALL, orderDetail.cancelReason
        )
    }

    override fun createOrderAction(orderDetail: OrderDetailEntity): List<OrderAction> {
        val orderAction = arrayListOf<OrderAction>()
        //删除
        orderAction.add(OrderAction.DELETE_ORDER)
        return orderAction
    }
}
