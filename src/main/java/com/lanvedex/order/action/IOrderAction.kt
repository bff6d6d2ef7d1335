/*
 * Declares the order operations that callers trigger by order id; OrderActionImpl forwards each
 * one to OrderDataSource.
 */
package com.lanvedex.order.action

interface IOrderAction {
    /**
     * 取消订单
     */
    fun cancelOrder(orderId: String, cancelReason: String, remark: String)

    /**
     * 确认收货
     */
    fun confirmReceipt(orderId: String)

    /**
     * 提醒发货
     */
    fun remindShipment(orderId: String)

    /**
     * 延长收货
     */
    fun extendedReceipt(orderId: String)

    /**
     * 删除订单
     */
    fun deleteOrder(orderId: String)
}
