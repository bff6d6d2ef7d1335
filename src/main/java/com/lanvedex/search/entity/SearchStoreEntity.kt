/*
 * Serializable search response holding an optional brand list, category types defaulting to an
 * empty list, and an optional page of stores.
 */
package com.lanvedex.search.entity

import com.lanvedex.data.entity.BasePage
import com.lanvedex.main.category.entity.StoreEntity
import kotlinx.serialization.Serializable

@Serializable
data class SearchStoreEntity(val brandList: BrandList? = null,
                             val classifyList: MutableList<ClassifyTypeEntity> = arrayListOf(),
                             val list: BasePage<StoreEntity>? = null)
