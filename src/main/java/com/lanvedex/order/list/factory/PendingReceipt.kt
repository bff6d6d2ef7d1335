/*
 * Builds the actions for an order awaiting receipt: an extend-receipt action first, then a solid
 * golden confirm-transaction action.
 */
package com.lanvedex.order.list.factory

import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.order.HandActionColor
import com.lanvedex.order.list.entity.HandleAction
import com.lanvedex.order.orderdetail.OrderAction

/**
 * 待收货
 */
internal class PendingReceipt : IListOrderDataProvider {
    override fun createActions(item : OrderListItemBean): MutableList<HandleAction> {
        val handActions: MutableList<HandleAction> = mutableListOf()
        // When isPostponeReceiveTime is exactly "1", the extend-receipt button is styled with
        // COLOR_ENABLE. Any other value gives the hollow golden style. In both cases the button
        // stays in the list.
        if( item.isPostponeReceiveTime == "1" ){
            handActions.add(HandleAction(HandActionColor.COLOR_ENABLE, OrderAction.EXTENDED_RECEIPT))
        }else{
            handActions.add(HandleAction(HandActionColor.COLOR_GOLDEN_HOLLOW, OrderAction.EXTENDED_RECEIPT))
        }
        handActions.add(HandleAction(HandActionColor.COLOR_GOLDEN_SOLID, OrderAction.CONFIRM_TRANSACTION))
        return handActions
    }
}
