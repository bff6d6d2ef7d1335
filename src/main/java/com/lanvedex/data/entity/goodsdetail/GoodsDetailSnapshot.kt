/*
 * Holds a serializable snapshot of one goods detail view, with prices and price ranges, sales
 * counts, the selected product, sale timing and promotion data, in a single mutable data class.
 */
package com.lanvedex.data.entity.goodsdetail

import com.lanvedex.data.entity.store.PromotionTagEntity
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Every property has a default, so kotlinx.serialization lets any key be missing; storeAddress is
 * Transient, so it is never encoded and stays empty after decoding until it is set directly.
 */
@Serializable
data class GoodsDetailSnapshot (
    var areaProtection: String = "",
    var goodsSnapshot: MutableList<String> = mutableListOf(),
    var goodsTitle: String = "",
    var packing: String = "",
    var finalPrice: Double = 0.0,
    var originalPrice: Double = 0.0,
    var totalSales: Long= 0,
    var totalSold: Long = 0,
    var minPrice: Double = 0.0,
    var maxPrice: Double = 0.0,
    var selectProduct: Product = Product(),
    var modelTitle: String = "",
    var isShowPrice: Boolean = true,
    var saleHasStart: Boolean = false,
    val startTime: Long = 0,
    var timeLimitPrice: Double = 0.0,
    val minOriginalPrice: Double = 0.0,
    val maxOriginalPrice: Double = 0.0,
    val tags: MutableList<PromotionTagEntity>? = mutableListOf(),
    val promotionInfo: PromotionInfo = PromotionInfo(),
    @Transient
    var storeAddress: String = "",
    var isHavingRestrict: String = "" // 是否有购买限制
)
