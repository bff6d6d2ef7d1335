/*
 * Holds one classification's text, picture, optional goods list and required featured good,
 * serializable with kotlinx.
 */
package com.lanvedex.unifySale.entity

import com.lanvedex.store.entity.SaleGoodEntity
import kotlinx.serialization.Serializable

/**
 * hotGoodsShowVO has no default, so decoding fails if it is absent; every other missing field
 * falls back to empty, null or false.
 */
@Serializable
data class ClassifyGood(
    var classifyId: String = "",
    var classifyName: String = "",
    var dec: String = "",
    var pic: String = "",
    var goodsShowVOList: ArrayList<SaleGoodEntity>? = null,
    var hotGoodsShowVO: SaleGoodEntity,

    var isSelected: Boolean = false
)
