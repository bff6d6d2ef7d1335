/*
 * Holds a brand's id, name and logo as strings, each empty by default, for serialization or
 * Parcelable use.
 */
package com.lanvedex.data.entity.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class BrandEntity(
    var id:String = "",
    var brandName: String = "",
    var brandLogo: String = ""
) : Parcelable
