/*
 * Holds five string fields that kotlinx.serialization can encode and Android can pass between
 * components as a Parcelable.
 */
package com.lanvedex.data.entity.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so kotlinx.serialization decoding accepts input that
 * omits any of them.
 */
@Serializable
@Parcelize
data class BannerEntity(
    val id: String = "",
    val target: String = "",
    val imgUrl: String = "",
    val sort: String = "",
    val createTime: String = ""
):Parcelable
