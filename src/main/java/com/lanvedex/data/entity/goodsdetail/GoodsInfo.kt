/*
 * Holds one goods item's detail fields in a data class that kotlinx.serialization can decode and
 * Android can pass between components as a Parcelable.
 */
package com.lanvedex.data.entity.goodsdetail

import android.os.Parcelable
import com.lanvedex.data.entity.store.PromotionTagEntity
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding fills in any key missing from the input; the var
 * fields and the mutable tags list can change after decoding.
 */
@Serializable
@Parcelize
data class GoodsInfo(
    val areaName: String? = "",
    val cityName: String? = "",
    val provinceName: String? = "",
    val areaProtection: String = "0",
    val endTime: Long = 0,
    val startTime: Long = 0,
    var isCollection: String = "",
    val isHaveTimeLimit: String = "",
    val isTimeLimitStart: String = "",
    val name: String = "",
    val originalPrice: Double = 0.0,
    val rongCloudId: String = "",
    var isHavingRestrict: String = "0",
    var uid: String = "",
    var totalSales: Long = 0,
    var pic: String = "",
    val promotionPrice: Double = 0.0,
    val specificationDiagram: String? = "",
    var id: String = "",
    val returnService: Int? = -1,
    val maintenanceService:Int? = -1,
    val   tags: MutableList<PromotionTagEntity> = mutableListOf()
) : Parcelable
