package com.lanvedex.data.entity.category

import com.lanvedex.data.entity.BasePage
import kotlinx.serialization.Serializable

/**
 * 店铺列表
 */
@Serializable
data class StoreListOfBrandEntity(
    /**
     * 店铺列表信息
     */
    val brandInfo: StoreListHeaderEntity? = null,
    /**
     * 适合使用基本分页数据结构的
     */
    val list: BasePage<StoreEntity>? = null
)
