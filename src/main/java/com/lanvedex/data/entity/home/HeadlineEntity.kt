package com.lanvedex.data.entity.home

import kotlinx.serialization.Serializable

/**
 * 头条
 */
@Serializable
data class HeadlineEntity(
    val id:String?="",
    val title:String?=""
)
