/*
 * Mutable selectable child record, parcelable for Android bundles and serializable with kotlinx;
 * defaults allow construction with no arguments.
 */
package com.lanvedex.data.entity.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ChildItemEntity(
    var select: Boolean = false,
    var id: String = "",
    var className: String = "",
    var goodsCount: Int = 0
) : Parcelable
