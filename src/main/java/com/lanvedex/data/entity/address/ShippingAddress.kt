package com.lanvedex.data.entity.address

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Empty-string defaults make every field optional when decoding with kotlinx.serialization.
 */
@Serializable
@Parcelize
data class ShippingAddress(
        var id: String = "",
        var name: String = "",
        var province: String = "",
        var city: String = "",
        var area: String = "",
        var mobile: String = "",
        var detailedAddress: String = "",
        var isDefaultAddress: String = ""
) : Parcelable {
    // The default flag is stored as a string; "1" marks the default address.
    fun isDefaultAddress2(): Boolean {
        // An empty string or any other value, even "true", reads as not default.
        return isDefaultAddress == "1"
    }
}
