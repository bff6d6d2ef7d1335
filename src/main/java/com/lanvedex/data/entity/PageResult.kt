/*
 * Holds one serializable page of items with page numbers, page size and a total count.
 */
package com.lanvedex.data.entity

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the input decode as 0 or an empty list.
 */
@Serializable
data class PageResult<T>(
    val pageNo: Int = 0,
    val last: Int = 0,
    val first: Int = 0,
    val next: Int = 0,
    val prev: Int = 0,
    val count: Int = 0,
    val list: List<T> = ArrayList(),
    val pageSize: Int = 0
)
