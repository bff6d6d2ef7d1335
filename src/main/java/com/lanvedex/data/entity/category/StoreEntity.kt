/*
 * Holds one store's listing data, with a default for every field, so it can be passed between
 * Android components as a Parcelable and decoded with kotlinx.serialization.
 */
package com.lanvedex.data.entity.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both annotations generate code from these constructor properties, and a property without a
 * default becomes required when decoding.
 */
@Parcelize
@Serializable
data class StoreEntity(
        val heat: String = "",
        val isHaveActivities: Int = 0,//int
        val shopAddress: String = "",
        val contactPhone: String = "",
        var id: String = "",
        var shopName: String = "",
        var shopLogo: String = "",
        var shopGoodsCount: Int = 0,
        var shopStars: String = "",
        var monthSales: String = "",
        var totalSales: Long = 0,
        var mainBrands: MutableList<BrandInfoEntity> = mutableListOf(),
        var mainClassfy: MutableList<TypeInfoEntity> = mutableListOf()

) : Parcelable
