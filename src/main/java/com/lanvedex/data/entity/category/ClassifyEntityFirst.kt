/*
 * Holds a category node with nested child categories of the same type, serializable with
 * kotlinx.serialization and passable between Android components as a Parcelable.
 */
package com.lanvedex.data.entity.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an instance can be built without arguments and absent
 * serialized fields fall back to these values.
 */
@Serializable
@Parcelize
data class ClassifyEntityFirst(
    var id: String = "",
    var className: String = "",
    var classifyPic: String = "",
    var classScale: Int = 0,
    var classifyBanner: String = "",  //分类Banner
    var classifyTarget: String = "",
    var child: ArrayList<ClassifyEntityFirst> = arrayListOf(),
    var isSelected: Boolean = false
) : Parcelable
