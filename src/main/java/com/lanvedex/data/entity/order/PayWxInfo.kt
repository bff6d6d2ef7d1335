/*
 * Carries payment parameters decoded by kotlinx.serialization, mapping each lowercase JSON key
 * onto a camel-case property.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so input missing any key still decodes.
 */
@Serializable
data class PayWxInfo(

    @SerialName("appid")
    val appId: String = "",

    @SerialName("noncestr")
    val nonceStr: String = "",

    @SerialName("package")
    val packageValue: String = "",

    @SerialName("partnerid")
    val partnerId: String = "",

    @SerialName("prepayid")
    val prepayId: String = "",

    val sign: String = "",

    @SerialName("timestamp")
    val timeStamp: String = ""
)
