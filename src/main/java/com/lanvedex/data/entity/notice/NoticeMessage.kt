/*
 * Carries one notice message's fields as a kotlinx.serialization data class in which every field
 * is nullable.
 */
package com.lanvedex.data.entity.notice

import kotlinx.serialization.Serializable

/**
 * Keys missing from the input decode to the defaults below; only title defaults to null, and only
 * title and type can be reassigned.
 */
@Serializable
data class NoticeMessage (
    val content: String? = "",

    val createTime: Long? = 0,

    val extraParam: String? = "",

    val id: String? = "",
    val pic: String? = "",
    val targetUrl: String? = "",
    var title: String? = null,
    var type: String? = ""
)
