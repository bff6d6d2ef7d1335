/*
 * Holds one membership card record that kotlinx.serialization can decode and Android can pass
 * between components as a Parcelable.
 */
package com.lanvedex.data.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class VipCardItem(
    val backgroundColourEnd: String = "",
    val backgroundColourStart: String = "",
    val endTime: Long = 0,
    val id: String = "",
    val isPinkage: String = "",
    val longTimeEffect: String = "",
    val membershipCardName: String = "",
    val membershipCardNum: String = "",
    val notes: String = "",
    val shopName: String = "",
    val startTime: Long = 0,
    val status: String = "",
    val shopId: String = "",
    val storeImg: String = ""
) : Parcelable
