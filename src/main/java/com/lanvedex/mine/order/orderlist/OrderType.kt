/*
 * Names string order-state codes, numbered 0 to 4, plus a STATE_ALL constant.
 */
package com.lanvedex.mine.order.orderlist

object OrderType {
    const val STATE_ALL = ""
    const val STATE_OBLIGATION = "0"  //待付款
    const val STATE_UNDELIVERED = "1" //待发货
    const val STATE_DISPATCHED = "2" //待收货
    const val STATE_EVALUATED = "3" //待评价
    const val STATE_CLOSE = "4"
}
