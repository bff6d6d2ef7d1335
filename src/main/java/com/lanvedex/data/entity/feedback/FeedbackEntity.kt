/*
 * Serializable feedback payload of categories and phone strings, with empty defaults for missing
 * fields.
 */
package com.lanvedex.data.entity.feedback

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackEntity(
    val feedBackTypeList: List<FeedBackType>? = ArrayList(),
    val mobile: String? = "",
    val serviceTel: String? = ""
)
