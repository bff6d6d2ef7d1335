/*
 * Carries one distribution way and its price, creation time and default marker; it can be
 * serialized or passed between Android components as a Parcelable.
 */
package com.lanvedex.data.entity.logistics

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding fills in any missing field.
 */
@Serializable
@Parcelize
data class DistributionWayEntity(
        val id: String = "",
        val distributionWay: String = "",
        val distributionWayPrice: Float = 0.0f,
        val createTime: String = "",
        val isDefault: String = ""
):Parcelable
