/*
 * Serializable retailer store and contact names; absent fields decode as empty strings.
 */
package com.lanvedex.libcommon.entity

import kotlinx.serialization.Serializable

@Serializable
data class RetailerInfo(
    val retailerStoreName: String = "",
    val retailerContactName: String = ""
)
