/*
 * Describes one configuration record, serializable with kotlinx.serialization and Parcelable for
 * Android.
 */
package com.lanvedex.data.entity.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so absent JSON keys decode without error.
 */
@Serializable
@Parcelize
data class HomeConfig(
    val id: String = "",
    val type: String = "",
    val content: String = "",
    val remark: String = "",
    val createTime: String = ""
): Parcelable
