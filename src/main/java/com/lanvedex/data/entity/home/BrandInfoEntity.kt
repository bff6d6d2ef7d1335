package com.lanvedex.data.entity.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Defaults let missing JSON fields decode as empty strings instead of failing.
 */
@Serializable
@Parcelize
data class BrandInfoEntity(
    var id: String = "",
    var brandName: String = "",
    var brandLogo: String = ""
) : Parcelable {

    // Serialized, but not parcelled and not part of equals/copy
    var selected: Boolean = false
}
