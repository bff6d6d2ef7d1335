/*
 * Serializable store record, where each nullable field defaults to an empty string when it is
 * omitted.
 */
package com.lanvedex.data.entity.home

import kotlinx.serialization.Serializable

@Serializable
data class CollectionStoreEntity(
    val attentionState: String?="",
    val id: String?="",
    val storeId: String?="",
    val storeLogo: String?="",
    val storeName: String?="",
    val videoLogo: String?=""
)
