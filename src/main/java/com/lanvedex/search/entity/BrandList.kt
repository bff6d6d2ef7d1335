package com.lanvedex.search.entity

import com.lanvedex.data.entity.store.FilterBrandEntity
import kotlinx.serialization.Serializable

/**
 * 品牌列表实体类
 */

@Serializable
data class BrandList(
        val list: MutableList<FilterBrandEntity> = mutableListOf(),
        val title: String? = ""
)
