/*
 * Chooses the actions for an order awaiting shipment from its refund info. The result is either no
 * button, a delete-order button or a remind-shipping button, and every added button is solid
 * golden.
 */
package com.lanvedex.order.list.factory

import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.order.HandActionColor
import com.lanvedex.order.list.entity.HandleAction
import com.lanvedex.order.orderdetail.OrderAction

/**
 * 待发货
 *   refund_type == "0" && refund_status == "1"  不显示按钮
 *   refund_type == "0" && refund_status == "2"  删除订单
 *   其他情况  提醒发货，金色实心
 */
internal class PendingShip : IListOrderDataProvider {
    override fun createActions(item: OrderListItemBean): MutableList<HandleAction> {
        val actions = mutableListOf<HandleAction>()
        // With the safe call, a null refundInfo fails both type checks and lands in the final else
        // branch. Inside this branch refundInfo is smart-cast to non-null, so refundStatus is read
        // directly.
        if ( item.refundInfo?.refundType == "0" ){
            // Refund type "0" with status "1" leaves the list empty, so no button shows.
            if( item.refundInfo.refundStatus == "1" ){
                //不显示按钮
            }else{
                if( item.refundInfo.refundStatus == "2" ){
                    actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_SOLID, OrderAction.DELETE_ORDER))
                }else{
                    actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_SOLID, OrderAction.REMIND_SHIPPING))
                }
            }
        }else if( item.refundInfo?.refundType == "1" ){
            actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_SOLID, OrderAction.REMIND_SHIPPING))
        }else{
            actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_SOLID, OrderAction.REMIND_SHIPPING))
        }
        return actions
    }
}
