/*
 * Serializable search result carrying a total count and an optional item list.
 */
package com.lanvedex.data.entity.search

import kotlinx.serialization.Serializable

/**
 * sum falls back to 0 when missing from the input.
 */
@Serializable
data class GoodsSearchEntity(
    val sum: Int = 0,
    val list: List<GoodsSearchItem>?
)
