package com.lanvedex.data.entity.store

import kotlinx.serialization.Serializable

/**
 * 功能描述：店铺对应的品牌和类目分类属性
 */

@Serializable
data class StoreFilterConditionEntity(
    val brandList: MutableList<FilterBrandEntity> = mutableListOf(),
    val classifyList: MutableList<FilterClassifyEntity> = mutableListOf()
)
