/*
 * Holds one product line within an order and can be decoded with kotlinx.serialization or passed
 * between Android components as a Parcelable. Every field has a default, so data that leaves
 * fields out still builds an item. getInvalidReason turns the stored failure code into a
 * ProductInvalidReason.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
/**
 * 订单内容中的商品
 * coupons: 联盟商家优惠券优惠金额 默认为0
 */
data class OrderItem(
    /**
     * 商品失效原因代码, 对应 ProductInvalidReason 的 code
     */
    val failedStatus: String = "",

    /**
     * 商品规格
     */
    val chooseModel: String = "",

    /**
     * 联盟商家优惠券
     */
    val coupons: Double = 0.0,

    /**
     * 商品标题
     */
    val goodsTitle: String = "",
    val id: String = "",
    val modelPictures: String = "",
    val number: Int = 0,
    val orderId: String = "",
    val goodsId: String = "",
    val price: Double = 0.0,

    /**
     * 评价订单状态 default: 0
     */
    var evaluationStatus:String = "0",

    var store: Int = 0,

    /**
     * default: 2
     */
    var isShortage: String = "2",

    /**
     * 采购形式 default: 0
     */
    val priceType:String = "0"
): Parcelable {
    /**
     * Checks the ProductInvalidReason constants in declaration order and returns the first whose
     * code equals failedStatus, so a duplicated code always resolves to the earlier constant.
     */
    fun getInvalidReason(): ProductInvalidReason {
        for (reason in ProductInvalidReason.values()) {
            if (reason.code == failedStatus) {
                return reason
            }
        }
        // A code that matches no constant falls back to NORMAL instead of failing.
        return ProductInvalidReason.NORMAL
    }
}
