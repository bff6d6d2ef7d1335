/*
 * Carries one goods entry's sales, heat, price and tag data as a serializable record.
 */
package com.lanvedex.main.cart.entity

import com.lanvedex.data.entity.store.PromotionTagEntity
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx decoding fills absent keys with zero, empty text or
 * empty mutable lists.
 */
@Serializable
data class GoodsEntity(
    val areaProtection: String = "",
    val totalSales: Int = 0,
    val goodsId: String = "",
    val goodsName: String = "",
    val goodsPicUrl: String = "",
    val heat: Long = 0L,
    val minPrice: Double = 0.0,
    val maxPrice: Double = 0.0,
    val unitPrice: Double = 0.0,
    val promotionTags: MutableList<PromotionTag> = mutableListOf(),
    val tags: MutableList<PromotionTagEntity> = mutableListOf() // 特色标签
)
