/*
 * Sums up an order as goods count, total amount and freight charge.
 */
package com.lanvedex.order.list.entity

data class OrderGatherInfo(
    val goodNumber: Int,

    val totalAmount: Double,

    val freight: Double
)
