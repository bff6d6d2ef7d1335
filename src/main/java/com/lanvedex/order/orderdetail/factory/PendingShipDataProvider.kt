/*
 * Supplies the order-detail header and action list for orders awaiting seller shipment. The header
 * uses a fixed time value of 0 and STATURE_WAIT_SHIP. The actions depend only on the refund type
 * and status strings and hold at most one entry.
 */
package com.lanvedex.order.orderdetail.factory

import com.lanvedex.R
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.order.OrderState
import com.lanvedex.order.orderdetail.OrderAction
import com.lanvedex.order.orderdetail.OrderDetailHead

/**
 * description: 待发货的订单详情数据实现类
 */

class PendingShipDataProvider : AbstractOrderDetailDataProvider() {
    override fun createHead(orderDetail: OrderDetailEntity): OrderDetailHead {
        return OrderDetailHead(
            R.string.pending_seller_ship, R.drawable.bg_order_detail_wait_delivery,
            0,
            OrderState.STATURE_WAIT_SHIP
        )
    }

    override fun createOrderAction(orderDetail: OrderDetailEntity): List<OrderAction> {
        val orderAction = arrayListOf<OrderAction>()
        // A null refundInfo or an unrecognised refund type falls to the else branch and gets a
        // shipping reminder, as a return ("1") does.
        when (orderDetail.refundInfo?.refundType) {
            //退款
            "0" -> {
                // This branch is reached only when refundInfo was non-null when read above. Status
                // "2" offers deletion, "1" leaves the list empty, and anything else offers a
                // reminder.
                when (orderDetail.refundInfo!!.refundStatus) {
                    "2" -> {
                        orderAction.add(OrderAction.DELETE_ORDER)
                    }
                    //退款成功，不用显示任何按钮
                    "1" -> {
                    }
                    //提示发货
                    else -> {
                        orderAction.add(OrderAction.REMIND_SHIPPING)
                    }
                }

            }
            //退货
            "1" -> {
                //退货 允许提示发货
                orderAction.add(OrderAction.REMIND_SHIPPING)
            }
            else -> {
                orderAction.add(OrderAction.REMIND_SHIPPING)
            }
        }

        return orderAction
    }
}
