/*
 * Pairs a result value with an isLoadMore flag, which defaults to false.
 */
package com.lanvedex.data.entity

data class ResultWrapper<T>(
    val data: T,
    val isLoadMore: Boolean = false
)
