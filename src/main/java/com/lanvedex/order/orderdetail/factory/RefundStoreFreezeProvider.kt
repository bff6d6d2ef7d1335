/*
 * Supplies the header and actions for an order frozen by the store. The header reuses
 * STATURE_REFUND_ALL with its own title and, unlike the full-refund case, passes no cancel reason.
 */
package com.lanvedex.order.orderdetail.factory

import com.lanvedex.R
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.order.OrderState
import com.lanvedex.order.orderdetail.OrderAction
import com.lanvedex.order.orderdetail.OrderDetailHead

/**
 * description: 商家冻结的
 */
class RefundStoreFreezeProvider : AbstractOrderDetailDataProvider() {
    override fun createHead(orderDetail: OrderDetailEntity): OrderDetailHead {
        return OrderDetailHead(
            R.string.order_status_store_freeze, R.drawable.bg_order_detail_finish, 0,
            OrderState.STATURE_REFUND_ALL
        )
    }

    override fun createOrderAction(orderDetail: OrderDetailEntity): List<OrderAction> {
        //可以返回头部的操作，
        val orderAction = arrayListOf<OrderAction>()

        // Deletion is offered only when isPay is exactly "0"; otherwise an empty list is returned.
        if (orderDetail.isPay == "0"){
            orderAction.add(OrderAction.DELETE_ORDER)
        }

        return orderAction
    }
}
