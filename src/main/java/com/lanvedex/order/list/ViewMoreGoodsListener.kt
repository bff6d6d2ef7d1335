/*
 * Listener with one callback taking an orderId and orderSn, plus storeFreeze.
 */
package com.lanvedex.order.list

interface ViewMoreGoodsListener {
    fun onViewMoreGoods(orderId: String, orderSn: String)
    fun storeFreeze()
}
