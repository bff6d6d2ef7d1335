/*
 * Promotion tag record, serializable and parcelable, whose id, type and title all default to empty
 * strings.
 */
package com.lanvedex.data.entity.store

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PromotionTagEntity(
    val id: String = "",
    val type: String = "",
    val tagTitle: String = ""
) : Parcelable
