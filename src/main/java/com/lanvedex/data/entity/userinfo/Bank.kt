/*
 * Serializable bank card details; each field defaults to an empty string, so decoding tolerates
 * missing keys.
 */
package com.lanvedex.data.entity.userinfo

import kotlinx.serialization.Serializable

@Serializable
data class Bank(
    var accountHolder : String = "",  // 持卡人
    var cardNum: String = "",    // 银行卡号
    var mobile :String = "", // 银行预留手机号
    var idNumber : String = "" //身份证
)
