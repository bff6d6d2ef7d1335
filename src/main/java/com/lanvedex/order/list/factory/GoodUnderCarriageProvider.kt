/*
 * For an order whose goods were taken off sale, returns a single solid golden delete-order action
 * without reading the item. The factory also routes ORDER_GOODS_NUMBER_ERROR orders here.
 */
package com.lanvedex.order.list.factory

import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.order.HandActionColor
import com.lanvedex.order.list.entity.HandleAction
import com.lanvedex.order.orderdetail.OrderAction

/**
 * 商品下架
 */
public class GoodUnderCarriageProvider : IListOrderDataProvider {
    override fun createActions(item: OrderListItemBean): MutableList<HandleAction> {
        val actions = mutableListOf<HandleAction>()
        actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_SOLID, OrderAction.DELETE_ORDER))
        return actions
    }
}
