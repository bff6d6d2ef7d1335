/*
 * Carries a shop's id, logo, name, status and phone, serializable by kotlinx and passable as a
 * Parcelable.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * All fields have defaults, so ShopInfo() needs no arguments; only storeStatus and contactPhone
 * accept null.
 */
@Serializable
@Parcelize
data class ShopInfo(
    val shopId: String = "",
    val shopLogo: String = "",
    val shopName: String = "",
    val storeStatus: String? = "0",
    val contactPhone: String? = ""
) : Parcelable
