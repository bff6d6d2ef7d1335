/*
 * A mutable category node holding a selection flag, id, name, goods count and its nested child
 * items.
 */
package com.lanvedex.main.category.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both annotations let the same object be read from JSON or passed through Android Parcels.
 */
@Serializable
@Parcelize
data class CategoryChild(
    var select: Boolean = false,
    var id:String = "",
    var className:String = "",
    var goodsCount:Int=0,
    var child:List<ChildItemEntity> = arrayListOf()
):Parcelable
