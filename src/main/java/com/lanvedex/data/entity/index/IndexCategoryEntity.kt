/*
 * Describes a category decoded with kotlinx.serialization; every field has a default, so absent
 * keys still decode, and only isSelected is mutable.
 */
package com.lanvedex.data.entity.index

import kotlinx.serialization.Serializable

@Serializable data class IndexCategoryEntity(
  var isSelected: Boolean = false,
  val classifyGrade: String? = "",
  val classifyId: String? = "",
  val classifyName: String? = ""
)
