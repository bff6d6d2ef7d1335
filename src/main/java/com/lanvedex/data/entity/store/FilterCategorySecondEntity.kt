/*
 * Serializable filter category record where isSelected and className can change after creation but
 * the other fields cannot.
 */
package com.lanvedex.data.entity.store

import kotlinx.serialization.Serializable

@Serializable
data class FilterCategorySecondEntity(
    var isSelected: Boolean = false,
    var className: String? = "",
    val classScales: String? = "",
    val classId: String? = ""
)
