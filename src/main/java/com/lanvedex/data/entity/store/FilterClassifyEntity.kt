/*
 * Holds one selectable filter category and its second-level entries for kotlinx serialization.
 */
package com.lanvedex.data.entity.store

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode to these defaults.
 */
@Serializable
data class FilterClassifyEntity(
        var isSelected: Boolean = false,
        var className: String? = "",
        val classScales: String? = "",
        val classId: String? = "",
        val child: List<FilterCategorySecondEntity> = arrayListOf()
)
