/*
 * Models a category with its sort order, picture, selection flag and brands, serializable with
 * kotlinx.serialization and parcelable.
 */
package com.lanvedex.data.entity.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so CategoryEntity() builds an empty category with orderNum 1.
 */
@Serializable
@Parcelize
data class CategoryEntity(
    var id: String = "",
    var className: String = "",
    var orderNum: Int = 1,
    var pic: String = "",
    var selected: Boolean = false,
    var brands: List<BrandEntity> = mutableListOf()
) : Parcelable
