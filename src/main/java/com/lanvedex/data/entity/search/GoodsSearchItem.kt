/*
 * Models one goods search result with its price range, sales count and store, for
 * kotlinx.serialization.
 */
package com.lanvedex.data.entity.search

import kotlinx.serialization.Serializable

/**
 * Defaults make every property optional when decoding, so absent keys don't fail.
 */
@Serializable
data class GoodsSearchItem(
    val id: String = "",
    val mainPic: String = "",
    val name: String = "",
    val minPrice: Double = 0.0,
    val maxPrice: Double = 0.0,
    val totalSold: Long = 0L,
    val sid: String = "",
    val storeName: String = "",
    val pageTitle: String = ""
)
