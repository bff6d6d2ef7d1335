/*
 * Models a category entry with a selection flag, id, class name, goods count and child items,
 * serializable and parcelable.
 */
package com.lanvedex.data.entity.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates missing fields.
 */
@Serializable
@Parcelize
data class CategoryChild(
    var select:Boolean=false,
    var id: String = "",
    var className: String = "",
    var goodsCount: Int = 0,
    var child: List<ChildItemEntity> = arrayListOf()

) : Parcelable
