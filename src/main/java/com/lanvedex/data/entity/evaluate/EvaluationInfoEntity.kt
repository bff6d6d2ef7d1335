/*
 * Serializable record holding four integer grades, a string id and an optional pictures string.
 */
package com.lanvedex.data.entity.evaluate

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode to 0 or empty; modelPictures is null only
 * when the input gives null.
 */
@Serializable
data class EvaluationInfoEntity(
    val descriptionGrade: Int = 0,
    val id: String = "",
    val orderGrade: Int = 0,
    val serviceGrade: Int = 0,
    val logisticsGrade: Int = 0,
    val modelPictures: String? = ""
)
