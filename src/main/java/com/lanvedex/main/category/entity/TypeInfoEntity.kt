/*
 * A category type record of six strings, both Parcelable for Android and serializable with
 * kotlinx.serialization.
 */
package com.lanvedex.main.category.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so decoding still succeeds when the input omits any
 * key.
 */
@Parcelize
@Serializable
data class TypeInfoEntity(
        var id: String = "",
        var classId: String = "",
        var classScales: String = "",
        var className: String = "",
        var pic: String = "",
        var pcIco: String = ""
): Parcelable
