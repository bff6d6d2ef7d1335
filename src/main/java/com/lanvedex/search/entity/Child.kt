/*
 * Models one nested classification entry for kotlinx.serialization.
 */
package com.lanvedex.search.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Empty-string defaults let absent JSON keys decode.
 */
@Serializable
data class Child(
    @SerialName("className")
    val className: String = "",
    @SerialName("classScales")
    val classScales: String = "",
    @SerialName("classId")
    val classId: String = ""

)
