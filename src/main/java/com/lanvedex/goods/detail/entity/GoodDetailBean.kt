/*
 * Groups a product's shop, goods, spec, points-gift activity and discount promotion data into one
 * serializable value.
 */
package com.lanvedex.goods.detail.entity

import com.lanvedex.data.entity.goodsdetail.GoodsInfo
import com.lanvedex.data.entity.goodsdetail.ProductEntity
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.data.entity.goodsdetail.ShopInfo
import kotlinx.serialization.Serializable

/**
 * Each field is nullable but has a default, so a key missing from the input decodes to an empty
 * object or list, while an explicit null stays null.
 */
@Serializable
data class GoodDetailBean(

    val shopInfo: ShopInfo? = ShopInfo(),

    val goodsInfo: GoodsInfo? = GoodsInfo(),

    /**
     * 规格信息
     */
    val productList: List<ProductEntity>? = arrayListOf(),

    /**
     * 赠送积分活动
     */
    val salesActivityList: List<SaleGiftEntity>? = arrayListOf(),

    /**
     * 打折活动
     */
    val promotionList: List<PromotionEntity>? = arrayListOf()
)
