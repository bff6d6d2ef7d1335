/*
 * Serializable feedback category whose mutable selected flag can change after decoding.
 */
package com.lanvedex.data.entity.feedback

import kotlinx.serialization.Serializable

@Serializable
data class FeedBackType(
    val id: String? = "",
    val name: String? = "",
    var selected: Boolean = false
)
