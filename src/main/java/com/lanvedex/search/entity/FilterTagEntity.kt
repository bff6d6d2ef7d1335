/*
 * Serializable filter source data: an optional brand list plus classify entries, both falling back
 * to defaults when absent.
 */
package com.lanvedex.search.entity

import com.lanvedex.data.entity.store.FilterClassifyEntity
import kotlinx.serialization.Serializable

@Serializable
data class FilterTagEntity(
    val brandList: BrandList? = null,
    val classifyList: MutableList<FilterClassifyEntity> = mutableListOf()
)
