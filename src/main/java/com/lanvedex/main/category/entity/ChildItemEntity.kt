/*
 * Holds one child category entry with a selection flag, id, name and goods count; it can be
 * serialized and passed as a Parcelable.
 */
package com.lanvedex.main.category.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding input may omit any field, and a no-argument instance
 * starts unselected with zero goods.
 */
@Serializable
@Parcelize
data class ChildItemEntity(
    var select: Boolean = false,
    var id: String = "",
    var className: String = "",
    var goodsCount: Int = 0
) : Parcelable
