/*
 * Describes one goods entry of an order as a data class that kotlinx.serialization can encode and
 * Android can pass in a Parcel.
 */
package com.lanvedex.data.entity.aftersale

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding input without a field yields an empty string, 0 or 0.0
 * instead of failing.
 */
@Serializable
@Parcelize
data class GoodInfoEntity(
    var logo: String = "",
    var name: String = "",
    val chooseModel: String = "",
    val goodsTitle: String = "",
    val id: String = "",
    val modelPictures: String = "",
    val number: Int = 0,
    val orderId: String = "",
    val price: Double = 0.0
) : Parcelable
