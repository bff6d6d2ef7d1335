package com.lanvedex.store.entity

import com.lanvedex.data.entity.BasePage
import kotlinx.serialization.Serializable

/**
 * 卡券详情
 */

@Serializable
data class CouponDetail(
        val baseInfo: CouponBaseInfo = CouponBaseInfo(),
        val shopInfo: CouponShopInfo,
        val topGoodsInfo: SaleGoodEntity?=null,
        val dataList: BasePage< SaleGoodEntity> = BasePage()
)
