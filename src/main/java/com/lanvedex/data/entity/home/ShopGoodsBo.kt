/*
 * Serializable, Parcelable goods record holding an id and a main picture, both defaulting to empty
 * strings.
 */
package com.lanvedex.data.entity.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ShopGoodsBo(
    val id: String = "",
    val mainPic: String = ""
): Parcelable
