/*
 * Callback for a tapped order action, carrying the action, the order row and its list position.
 */
package com.lanvedex.order.list

import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.order.orderdetail.OrderAction

interface IOrderActionClick {
    fun onActionClick(element: OrderAction, data: OrderListItemBean, position: Int)
}
