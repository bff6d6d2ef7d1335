/*
 * Holds one evaluated good's details, with every field nullable and defaulting to an empty string
 * or 0.0.
 */
package com.lanvedex.data.entity.evaluate

import kotlinx.serialization.Serializable

/**
 * When decoding, fields missing from the input take their defaults, but an explicit null stays
 * null.
 */
@Serializable
data class EvaluationGoodEntity(
    val id: String? = "",
    val chooseModel: String? = "",
    val commentType: String? = "",
    val goodsTitle: String? = "",
    val modelPictures: String? = "",
    val orderGrade: String? = "",
    val orderId: String? = "",
    val price: Double? = 0.0
)
