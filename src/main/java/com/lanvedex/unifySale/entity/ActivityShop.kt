/*
 * Holds a shop's promotion summary as a record that kotlinx.serialization can encode and decode.
 */
package com.lanvedex.unifySale.entity

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when keys are missing.
 */
@Serializable
data class ActivityShop(
        var shopId: String = "",
        var storeName: String = "",
        var promotionType: String = "",
        var totalSales: Int = 0,
        var pic: String = ""
)
