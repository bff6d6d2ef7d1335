/*
 * Carries one store's ids, name, logo, fan count and collection flag, all as strings defaulting to
 * empty.
 */
package com.lanvedex.data.entity.store

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Each Gson name equals its property name, so Gson and kotlinx read the same keys.
 */
@Serializable
data class StoreDetailInfo(
    @SerializedName(value = "id")
    val id: String="",
    @SerializedName(value = "uid")
    val uid: String="",
    @SerializedName(value = "storeName")
    val storeName: String="",
    @SerializedName(value = "storeLogo")
    val storeLogo: String="",
    @SerializedName(value = "fansCount")
    val fansCount: String="",
    @SerializedName(value = "isCollection")
    val isCollection: String=""
)
