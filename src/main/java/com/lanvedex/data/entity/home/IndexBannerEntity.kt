/*
 * Serializable banner record whose nullable fields default to empty when absent.
 */
package com.lanvedex.data.entity.home

import kotlinx.serialization.Serializable

@Serializable
data class IndexBannerEntity(
    val id: String? = "",

    val imgUrl: String? = "",
    val target: String? = ""
)
