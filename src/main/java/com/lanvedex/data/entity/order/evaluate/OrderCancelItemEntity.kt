/*
 * Pairs a fixed description with a mutable selection flag that starts false.
 */
package com.lanvedex.data.entity.order.evaluate

data class OrderCancelItemEntity(
    var isSelected: Boolean = false,
    val desc: String = ""
)
