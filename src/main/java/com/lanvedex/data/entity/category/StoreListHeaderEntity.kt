/*
 * Holds an id, brand logo, brand name and shop count, serializable and Parcelable via @Parcelize;
 * every field defaults to an empty string or zero.
 */
package com.lanvedex.data.entity.category

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class StoreListHeaderEntity(
    var id: String = "",
    var brandLogo: String = "",
    var brandName: String = "",
    var shopCount: Int = 0
) : Parcelable
