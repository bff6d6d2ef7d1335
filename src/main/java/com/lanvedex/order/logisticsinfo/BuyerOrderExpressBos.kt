/*
 * Serializable logistics tracking entry: a station description and its time, both defaulting to
 * empty.
 */
package com.lanvedex.order.logisticsinfo

import kotlinx.serialization.Serializable

@Serializable
data class BuyerOrderExpressBos(
    val acceptStation: String = "",
    val acceptTime: String = ""
)
