/*
 * Holds an order's number, transaction number and timestamps, defaulting to empty or zero.
 */
package com.lanvedex.order.orderdetail

data class OrderInfo(
        val orderSn: String = "",
        val transactionNumber: String = "",
        val createTime: Long = 0L,
        val paymentTime: Long = 0L,
        val deliveryTime: Long = 0L,
        val tradingFinishTime: Long = 0L
)
