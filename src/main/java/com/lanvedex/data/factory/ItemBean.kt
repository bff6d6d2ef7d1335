/*
 * Immutable holder for one order item's ids, price type, count and amounts; every field has an
 * empty or zero default.
 */
package com.lanvedex.data.factory

data class ItemBean(
    val activityId: String = "",
    val cartId: String = "",
    val goodId: String = "",
    val mixPriceId: String = "",
    val mixPriceType: String = "",
    val number: String = "",
    val productId: String = "",
    val singlePrice: Double = 0.0,
    val transactionAmount: Double = 0.0
)
