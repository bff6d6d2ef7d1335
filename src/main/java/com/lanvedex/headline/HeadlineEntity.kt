/*
 * Serializable headline record whose fields are all nullable and default to empty or zero.
 */
package com.lanvedex.headline

import kotlinx.serialization.Serializable

@Serializable
data class HeadlineEntity(
    val id: String? = "",
    val pic: String? = "",
    val title: String? = "",
    val readCount: Int? = 0,
    val releaseTime: Long? = 0L
)
