/*
 * Serializable pair of retailer store and contact names, each defaulting to empty.
 */
package com.lanvedex.data.entity.userinfo

import kotlinx.serialization.Serializable

@Serializable
data class RetailerInfo(
    val retailerStoreName: String = "",
    val retailerContactName: String = ""
)
