/*
 * Holds one product's fields, which are serialized with kotlinx.serialization and passed between
 * Android components as a Parcelable. It derives a price type, a limit flag and a lowest price
 * from the activity flag, the cart price list and the price fields.
 */
package com.lanvedex.data.entity.goodsdetail

import android.annotation.SuppressLint
import android.os.Parcelable
import com.lanvedex.data.entity.store.PromotionTagEntity
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@SuppressLint("ParcelCreator")
@Serializable
@Parcelize
data class ProductEntity(
    var enableStore: Long = 1,
    var goodsId: String = "",
    var id: String = "",
    var isHaveSalesActivity: String = "",
    val isHaveActivities: String = "",
    val isHavingRestrict: String = "0",
    var minimumOrderQuantity: Long = 0,
    var model: String? = "",
    val originalPrice: Double = 0.0,
    var pic: String? = "",
    var promotionPrice: Double = 0.0,
    var price: Double = 0.0,
    var timeLimitId: String = "",
    val tags: List<PromotionTagEntity>? = arrayListOf(),
    var areaProtection: String = "",
    var unit: String = "",
    val restrictNum: Long = 0,
    var storeId: String = "",
    var cartId: String = "",
    var hasTimelimitProduct: String = "",
    var goodName: String = "",
    var hasStarted: String = "",
    var mixPriceType: String = "",
    var timeLimitEndTime: Long = 0,
    var timeLimitStartTime: Long = 0,
    var isDefault: String = "",
    var cost: Double = 0.0,
    var isCheck: String = "0",
    var timeLimitPrice: Double = 0.0,
    var disabled: Boolean = false,
    var hasAbleBuy: Boolean = true,
    var cartPrices: MutableList<CartPrices> = arrayListOf(),
    var selectedNumber: Long = 0L,
    var select: Boolean = false,
    var isManage: Boolean = false
) : Parcelable {
    fun getMinPriceType(): String =
        when {
            // Any non-empty flag, even "0", is returned as the type itself, so cartPrices is
            // consulted only when the flag is empty.
            isHaveActivities.isNotEmpty() -> isHaveActivities
            cartPrices.isNotEmpty() -> {
                // The first entry marked default wins: with entries marked "0" and "1", the second
                // one's priceType is returned; with no default entry the result is "".
                cartPrices.filter {
                    it.isDefault == "1"
                }.run {
                    if (isEmpty()) "" else {
                        get(0).priceType
                    }
                }
            }
            else -> ""
        }


    fun getMinPriceId(): String {
        return timeLimitId
    }

    /**
     * A restrictNum of zero or below means no purchase limit.
     */
    fun isLimitNum() = restrictNum > 0



    /**
     * This is evaluated once at construction, so later changes to isCheck do not update it.
     */
    var selectedToData: Boolean = isCheck == "1"
    var selectedToManage: Boolean = false
    /**
     * This is snapshotted at construction, so it does not follow later changes to price or
     * promotionPrice.
     */
    var finalPrice: Double = minPrice()
    /**
     * For example, with price 0, isHaveActivities "1" and promotionPrice 8.5, the result is 8.5.
     * With isHaveActivities "0", originalPrice is used instead.
     */
    fun minPrice(): Double {
        if (price > 0) {
            return price
        }
        return if (isHaveActivities == "1") {
            promotionPrice
        } else {
            originalPrice
        }
    }
}
