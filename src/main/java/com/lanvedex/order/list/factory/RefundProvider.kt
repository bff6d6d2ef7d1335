/*
 * For orders with status STATURE_REFUND_ALL, returns only a solid golden delete-order action,
 * whatever the item's fields hold.
 */
package com.lanvedex.order.list.factory

import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.order.HandActionColor
import com.lanvedex.order.list.entity.HandleAction
import com.lanvedex.order.orderdetail.OrderAction

public class RefundProvider : IListOrderDataProvider {
    override fun createActions(item: OrderListItemBean): MutableList<HandleAction> {
        val actions = mutableListOf<HandleAction>()
        actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_SOLID, OrderAction.DELETE_ORDER))
        return actions
    }

}
