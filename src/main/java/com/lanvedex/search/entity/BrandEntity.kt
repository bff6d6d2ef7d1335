package com.lanvedex.search.entity

import kotlinx.serialization.Serializable

/**
 * 品牌实体类
 */

@Serializable
data class BrandEntity(
        val brandName: String = "",
        val brandId: String = ""
)
