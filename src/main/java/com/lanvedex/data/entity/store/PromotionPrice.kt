/*
 * Carries a store item's promotion details as a data object that can be serialized and parcelled.
 */
package com.lanvedex.data.entity.store

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * The flag and the type are strings defaulting to "0", and the price defaults to 0.0, so absent
 * fields still construct.
 */
@Serializable
@Parcelize
data class PromotionPrice(
    /**
     * 是否有价格优惠
     */
    val isHavingPricePromotion: String = "0",
    /**
     * 优惠价格
     */
    val promotionPrice: Double = 0.0,
    /**
     * 优惠类型
     */
    val priceType: String = "0"
): Parcelable
