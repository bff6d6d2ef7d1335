/*
 * Serializable quick-pay record; every field has a default, so decoding tolerates absent keys.
 */
package com.lanvedex.pay.entity

import kotlinx.serialization.Serializable

@Serializable
data class QuickPayEntity (
    val sysid:String = "",
    val sign:String = "",
    val merchantId:String = "",
    val signedValue:SignedValue = SignedValue(),
    val status: String = ""
)
