/*
 * Serializable pay result whose string field result maps to states: "1" means OK and "0" means
 * processing. Missing fields take their defaults.
 */
package com.lanvedex.pay.entity

import kotlinx.serialization.Serializable

@Serializable
data class OrderPayResult(
    val message: String = "",
    val result: String = "",
    val paymentAmount: Double = 0.0,
    val isAccessInvite: String = "0",
    val isDeliveryBySelf: String = "0"
) {
    /**
     * A default result of "" is neither OK nor processing.
     */
    val isOk: Boolean
        get() = "1" == result

    val isProcessing: Boolean
        get() = "0" == result

    val failedByNoGoodMsg: String
        get() = "库存不足，请重新下单"
}
