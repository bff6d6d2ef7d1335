/*
 * Holds one store goods listing as a serializable record that carries its names, specification,
 * prices, sales counts, shop details and promotion tags.
 */
package com.lanvedex.data.entity.store

import com.lanvedex.main.cart.entity.PromotionTag
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to it; an explicit null still replaces
 * the non-empty defaults of isOutOfStock, tags and promotionTags.
 */
@Serializable
data class GoodItem(
    var areaProtection: String = "",
    val isOutOfStock: String? = "0",//是否为缺货
    val tags: List<PromotionTagEntity>? = mutableListOf(),
    val promotionTags: List<PromotionTag>? = mutableListOf(),
    val goodsId: String="",
    val productId: String="",
    val mainPic: String="",
    val goodsName:String = "",
    val goodsModel:String = "",//规格型号
    val mouthCount: String = "",
    val minPrice: Double = 0.0,
    val maxPrice: Double = 0.0,
    val goodsPrice: Double = 0.0,
    val price: Double = 0.0,
    val monthSales: Long  = 0L,//30天销量单位
    val totalSales: Long = 0L,
    val name: String = "",//商品名称
    val original: String = "",
    val model: String = "",//商品规格
    val storeName: String = "",
    val shopId: String = "",
    val shopStar: String = "",
    val id: String = "",
    val promotionPrice: PromotionPrice = PromotionPrice()
)
