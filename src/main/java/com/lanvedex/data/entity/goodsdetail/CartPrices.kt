/*
 * A priced option for a goods item, serializable and parcelable so it can pass between screens.
 */
package com.lanvedex.data.entity.goodsdetail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CartPrices(
    var typeId: String ="",
    var priceType: String = "",
    var price: Double = 0.0,
    var priceDes: String = "",
    var isDefault: String = ""
) : Parcelable
