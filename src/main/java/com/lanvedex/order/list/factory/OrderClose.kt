/*
 * For a closed order, returns a single solid golden delete-order action. Through the factory's
 * fallback, any order with an unrecognised status gets this provider too.
 */
package com.lanvedex.order.list.factory

import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.order.HandActionColor
import com.lanvedex.order.list.entity.HandleAction
import com.lanvedex.order.orderdetail.OrderAction

/**
 * 订单关闭
 */
public class OrderClose : IListOrderDataProvider {
    override fun createActions(item: OrderListItemBean): MutableList<HandleAction> {
        val actions = mutableListOf<HandleAction>()
        actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_SOLID, OrderAction.DELETE_ORDER))
        return actions
    }

}
