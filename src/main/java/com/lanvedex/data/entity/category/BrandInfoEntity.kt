/*
 * Holds a brand's id, name and logo, serializable and Parcelable; each field defaults to empty, so
 * no-argument construction works.
 */
package com.lanvedex.data.entity.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class BrandInfoEntity(
    var id: String = "",
    var brandName: String = "",
    var brandLogo: String = ""
) : Parcelable {
}
