/*
 * Describes one promotion on a goods item; it can be serialized with kotlinx.serialization and
 * passed between Android components as a Parcelable.
 */
package com.lanvedex.main.cart.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so each one is optional when decoding.
 */
@Serializable
@Parcelize
data class PromotionTag(
    var activityValue: Int = 0,
    var goodsId: String = "",
    var promotionPrice: Double = 0.0,
    var promotionTag: String = "",
    var promotionType: String = "",
    var thresholdType: String = "",
    var useRequirement: Double = 0.0
) : Parcelable
