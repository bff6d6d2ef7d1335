/*
 * Holds one store's listing data as a value that kotlinx.serialization can encode and decode and
 * that Android can pass between components as a Parcelable.
 */
package com.lanvedex.main.category.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when a field is missing; the first
 * three are fixed after construction, while the rest can be reassigned.
 */
@Serializable
@Parcelize
data class StoreEntity(
    val heat: String = "",
    val isHaveActivities: Int = 0,
    val showSearch: Int = 0,
    var storeId: String = "",
    var shopName: String = "",
    var shopLogo: String = "",
    var shopGoodsCount: Int = 0,
    var shopStars: String = "",
    var monthSales: String = "",
    var totalSales: String = "",
    var mainBrands: List<BrandInfoEntity> = mutableListOf(),
    var mainClassify: List<TypeInfoEntity> = mutableListOf(),
    var videoLogo: String = "0"
) : Parcelable
