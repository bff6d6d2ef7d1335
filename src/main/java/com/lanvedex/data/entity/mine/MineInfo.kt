/*
 * Serializable holder of integer counters and flag strings; every field except orderCount has a
 * default, so decoding input without orderCount fails.
 */
package com.lanvedex.data.entity.mine

import kotlinx.serialization.Serializable

@Serializable
data class MineInfo(
    val goodsCollectionNum: Int = 0,
    val shopAttentionNum: Int = 0,
    val footprintNum: Int = 0,
    val couponNum: Int = 0,
    val couponTemplateNum: Int = 0,
    val memberCardNum: Int = 0,
    val isInviteAccess: String? = "0",
    val orderCount: OrderMsgCount,
    val inviteCouponValue: Int = 0,
    val isShowShippingAddressTag: String = ""
) {
    /**
     * True only when the tag is exactly "1", so the empty default yields false.
     */
    fun isStoreAddressComplete(): Boolean= "1" == isShowShippingAddressTag
}
