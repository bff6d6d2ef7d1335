/*
 * Serializable data holder for five order and payment string fields.
 */
package com.lanvedex.pay.entity

import kotlinx.serialization.Serializable

/**
 * Defaults make every field optional when decoding.
 */
@Serializable
data class SignedValue(
    val orderNo: String = "",
    val extendInfo:String = "",
    val payInfo:String = "",
    val bizUserId:String = "",
    val bizOrderNo:String = ""
)
