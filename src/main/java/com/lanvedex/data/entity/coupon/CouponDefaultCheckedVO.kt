/*
 * Serializable coupon data whose fields all have defaults, so missing keys still decode.
 */
package com.lanvedex.data.entity.coupon

import kotlinx.serialization.Serializable

@Serializable
data class CouponDefaultCheckedVO(
    val couponBO: CouponBean = CouponBean(),
    val isHaveCoupon: String = "",
    val shopId: String = ""
)
