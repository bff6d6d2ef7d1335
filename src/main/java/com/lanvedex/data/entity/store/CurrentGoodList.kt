/*
 * Holds one page of goods with its paging numbers: current, first, last, next and previous page,
 * plus a count.
 */
package com.lanvedex.data.entity.store

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The paging fields are nullable Ints with no default, while list defaults to an empty MutableList
 * when constructed without one.
 */
@Serializable
data class CurrentGoodList(
    @SerializedName("pageNo")
    val pageNo: Int?,
    @SerializedName("last")
    val last: Int?,
    @SerializedName("first")
    val first: Int?,
    @SerializedName("next")
    val next: Int?,
    @SerializedName("prev")
    val prev: Int?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("list")
    val list: MutableList<GoodItem> = mutableListOf()
)
