/*
 * Carries a product's promotion and timed-sale data, which kotlinx.serialization can decode and
 * Android components can pass to each other as a Parcelable.
 */
package com.lanvedex.data.entity.goodsdetail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that lacks any of these keys still decodes.
 */
@Serializable
@Parcelize
data class PromotionInfo(
    //是否有活动
    val isHavePriceActivity: String = "",
    //是否限时抢
    val isHaveTimeLimit:String = "",
    val isTimeLimitStart:String = "",
    val isHaveMemberShip:String = "",
    val startTime:Long = 0L,
    val endTime:Long = 0L,
    val timeLimitPrice:Double  = 0.0
    ):Parcelable {
}
