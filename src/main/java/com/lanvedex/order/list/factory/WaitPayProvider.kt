/*
 * For orders awaiting payment, returns two actions that do not depend on the item: a hollow golden
 * cancel-order action first, then a solid golden pay-now action.
 */
package com.lanvedex.order.list.factory

import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.order.HandActionColor
import com.lanvedex.order.list.entity.HandleAction
import com.lanvedex.order.orderdetail.OrderAction

/**
 * 待支付
 */
internal class WaitPayProvider : IListOrderDataProvider {
    override fun createActions(item: OrderListItemBean): MutableList<HandleAction> {
        // A new list is made on each call, so callers may append to it or reorder it without
        // touching other items.
        val actions: MutableList<HandleAction> = mutableListOf()
        actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_HOLLOW, OrderAction.CANCEL_ORDER))
        actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_SOLID, OrderAction.PAY_NOW))
        return actions
    }

}
