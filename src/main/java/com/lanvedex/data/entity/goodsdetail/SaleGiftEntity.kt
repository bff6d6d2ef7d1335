package com.lanvedex.data.entity.goodsdetail

import android.os.Parcelable
import com.lanvedex.data.entity.store.PromotionTagEntity
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 *   方案赠品
 */
@Parcelize
@Serializable
data class SaleGiftEntity(
        val cartId: String = "",
        val id: String = "",
        val startTime: Long?=0,
        val endTime: Long?=0,
        val activityName: String = "",
        val activityType: String = "",
        val presentProductId: String = "",
        val salesActivityId: String = "",
        val salesActivityName: String? = "",
        val salesActivityTitle: String = "",
        val salesActivityDescription: String = "",
        val goodsPic: String = "",
        val goodsTitle: String = "",
        val thresholdType: String? = "",
        val usingRequirement: Float = 0f,
        val activityValue: Int = 0,
        val restrictPresentNum: Long = 0,
        var isDefault: Boolean = false,
        val tags: MutableList<PromotionTagEntity> = arrayListOf(),
        var willComputeNumber: Long = 0L,
        var uiFrom:Int=-1
) : Parcelable
