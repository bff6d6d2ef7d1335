/*
 * Contract for the per-state providers, each of which turns one order list item into its list of
 * action buttons.
 */
package com.lanvedex.order.list.factory

import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.order.list.entity.HandleAction

/**
 * 产生订单列表数据
 */
interface IListOrderDataProvider {
    fun createActions(item: OrderListItemBean): MutableList<HandleAction>
}
