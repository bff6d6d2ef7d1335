/*
 * Pairs a list of untyped items with a mutable loadMore flag.
 */
package com.lanvedex.data.entity

data class DataResult(var loadMore: Boolean, var dataList: List<Any>)
