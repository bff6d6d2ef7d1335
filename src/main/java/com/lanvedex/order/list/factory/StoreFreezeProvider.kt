/*
 * For orders from a frozen store, adds a solid golden delete-order action only when isPay equals
 * "0". Any other isPay value returns an empty list, so no button shows.
 */
package com.lanvedex.order.list.factory

import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.order.HandActionColor
import com.lanvedex.order.list.entity.HandleAction
import com.lanvedex.order.orderdetail.OrderAction

/**
 * 卖家冻结
 */
public class StoreFreezeProvider : IListOrderDataProvider {
    override fun createActions(item: OrderListItemBean): MutableList<HandleAction> {
        val actions = mutableListOf<HandleAction>()
        if( item.isPay == "0" ){
            actions.add(HandleAction(HandActionColor.COLOR_GOLDEN_SOLID, OrderAction.DELETE_ORDER))
        }
        return actions
    }
}
