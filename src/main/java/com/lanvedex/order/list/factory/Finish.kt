/*
 * Builds the fixed action list for a finished order: a hollow golden call-seller action, then a
 * solid golden contact-seller action. The item's fields are never read.
 */
package com.lanvedex.order.list.factory

import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.order.HandActionColor
import com.lanvedex.order.list.entity.HandleAction
import com.lanvedex.order.orderdetail.OrderAction

/**
 * 已完成
 */
public class Finish : IListOrderDataProvider {
    override fun createActions(item: OrderListItemBean): MutableList<HandleAction> {
        // A new list is made on each call, so callers may change it without affecting other items.
        val actions = mutableListOf<HandleAction>()
        actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_HOLLOW, OrderAction.CALL_SELLER))
        actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_SOLID, OrderAction.CONTACT_SELLER))
        return actions
    }
}
