/*
 * Serializable shipping recipient details; kotlinx.serialization fills each field with an empty
 * string when it is missing from the input.
 */
package com.lanvedex.order.logisticsinfo

import kotlinx.serialization.Serializable

@Serializable
data class DetailedAddress(

    /*
         shippingName : 人名
         shippingMobile : 手机号
         shippingDetailedAddress : 详细地址
        */

    val shippingName: String = "",
    val shippingMobile: String = "",
    val shippingDetailedAddress: String = ""
)
