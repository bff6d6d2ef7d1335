/*
 * Shipping address record with name, mobile, address and id, which kotlinx serialization can
 * encode and Android can pass in a Parcel.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding accepts input with keys missing.
 */
@Serializable
@Parcelize
data class ShippingAddressInfo(
    val address: String = "",
    val id: String = "",
    val mobile: String = "",
    val name: String = ""
) : Parcelable
