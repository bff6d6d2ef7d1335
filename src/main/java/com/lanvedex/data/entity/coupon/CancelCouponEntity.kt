package com.lanvedex.data.entity.coupon

import kotlinx.serialization.Serializable

/**
 * 优惠券状态管理
 * @property selected Boolean 代表优惠券是否被选中
 */
@Serializable
data class CancelCouponEntity(
    var selected: Boolean = false
)
