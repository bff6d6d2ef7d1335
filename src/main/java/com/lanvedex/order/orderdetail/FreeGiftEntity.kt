/*
 * One free gift on an order, usable with kotlinx.serialization and passable through Android
 * Parcels.
 */
package com.lanvedex.order.orderdetail

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class FreeGiftEntity(
    val id: String,
    val orderId: String,
    val presentNum: Int,
    val goodsName: String,
    val goodsPic: String
) : Parcelable
