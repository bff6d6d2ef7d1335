/*
 * Serializable order present record whose defaults let absent keys decode as empty strings or
 * zero.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.Serializable

@Serializable
data class OrderPresentEntity(
    val activityName: String = "",
    val goodsName: String = "",
    val goodsPic: String = "",
    val id: String = "",
    val orderId: String = "",
    val presentNum: Int = 0
)
