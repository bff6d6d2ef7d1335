/*
 * Groups order list items under their order id; items default to an empty list.
 */
package com.lanvedex.order.list.entity

import com.lanvedex.data.entity.order.OrderListItem

data class OrderItems(val items: List<OrderListItem> = ArrayList<OrderListItem>(),val orderId:String)
