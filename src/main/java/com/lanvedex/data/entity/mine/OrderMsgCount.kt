/*
 * Holds serializable per-state order counts; any field missing from input decodes as zero.
 */
package com.lanvedex.data.entity.mine

import kotlinx.serialization.Serializable

@Serializable
data class OrderMsgCount(
    val waitPay: Int = 0,
    val waitShipment: Int = 0,
    val waitReceive: Int = 0,
    val waitComment: Int = 0
)
