/*
 * Groups order items, present entries and the hasPresent string into one value that kotlinx
 * serialization and Android parcels can carry.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ItemAndPresentEntity (
    val orderItemList: MutableList<OrderItem> = ArrayList(),
    val orderPresentList: MutableList<BuyerOrderPresentVo> = ArrayList(),
    val hasPresent: String = "0"
): Parcelable
