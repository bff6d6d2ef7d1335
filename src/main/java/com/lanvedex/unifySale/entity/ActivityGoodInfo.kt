package com.lanvedex.unifySale.entity

import com.lanvedex.data.entity.BasePage
import com.lanvedex.store.entity.SaleGoodEntity

import kotlinx.serialization.Serializable

/**
 * 商品列表 热销及推荐都选择SaleGoodEntity
 * */
@Serializable
data class ActivityGoodInfo (
        var hotGoodsList: ArrayList<SaleGoodEntity>? = null,
        var recommendGoodsList: BasePage<SaleGoodEntity> = BasePage()
)
