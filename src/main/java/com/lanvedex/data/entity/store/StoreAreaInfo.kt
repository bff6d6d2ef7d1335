/*
 * Holds a store's business province, city and area, each defaulting to an empty string.
 */
package com.lanvedex.data.entity.store

import kotlinx.serialization.Serializable

@Serializable
data class StoreAreaInfo(
    val businessProvince: String = "",
    val businessCity: String = "",
    val businessArea: String = ""
)
