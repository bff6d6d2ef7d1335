/*
 * Pairs an order action with the colour its handle is shown in.
 */
package com.lanvedex.order.list.entity

import com.lanvedex.order.HandActionColor
import com.lanvedex.order.orderdetail.OrderAction

data class HandleAction(val color: HandActionColor, val action: OrderAction)
