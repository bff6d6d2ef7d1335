/*
 * Paged list wrapper; every field has a default, so missing keys decode to those defaults.
 */
package com.lanvedex.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class BasePage<T>(
    val pageNo: Int? = 0,
    val totalCount: Int? = 0,
    val totalPage: Int? = 1,
    val count: Int? = 0,
    val result: MutableList<T>? = arrayListOf(),
    val datas: MutableList<T>? = arrayListOf(),
    val data: MutableList<T>? = arrayListOf()
)
