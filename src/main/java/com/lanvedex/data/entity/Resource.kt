/*
 * Pairs a load state with a result wrapper and a numeric code, both of which may be null.
 */
package com.lanvedex.data.entity

data class Resource<T>(
    val status: LoadState,
    val result: ResultWrapper<T>?,
    val code: Int?
)
