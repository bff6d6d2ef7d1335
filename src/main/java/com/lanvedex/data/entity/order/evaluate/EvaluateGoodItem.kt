/*
 * Holds an order item's good details plus an evaluated flag; every property has a default.
 */
package com.lanvedex.data.entity.order.evaluate

import kotlinx.serialization.Serializable

/**
 * Supports both kotlinx and java.io serialization.
 */
@Serializable
data class EvaluateGoodItem(
    var orderId: String = "",
    var orderItemsId: String = "",
    var goodPic: String = "",
    var goodName: String = "",
    var goodId: String = "",
    var hasEvaluate: Boolean = false
):java.io.Serializable
{
}
