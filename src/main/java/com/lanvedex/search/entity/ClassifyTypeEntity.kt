/*
 * Models a top-level classification record whose child list holds nested Child entries.
 */
package com.lanvedex.search.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to empty strings or an empty list.
 */
@Serializable
data class ClassifyTypeEntity(
    @SerialName("child")
    val child: List<Child> = arrayListOf(),
    @SerialName("className")
    val className: String = "",
    @SerialName("classScales")
    val classScales: String = "",
    @SerialName("id")
    val id: String = "",
    @SerialName("classId")
    val classId: String = ""
)
