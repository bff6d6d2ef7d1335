/*
 * Holds a store's name, logo, contact number, three Float ratings, goods count and total sold as
 * one serializable record.
 */
package com.lanvedex.data.entity.goodsdetail

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input with missing keys.
 */
@Serializable
data class ShopInfo(
    val contactMobile: String = "",

    var id: String = "",
    var uid: String = "",
    var storeName: String = "",
    var storeLogo: String = "",
    var descriptionConsistent: Float = 0f,
    var serviceAttitude: Float = 0f,
    var logisticsService: Float = 0f,
    var goodsCount: Int = 0,
    var totalSold: Long = 0
)
