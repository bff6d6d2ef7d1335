/*
 * Serializable rank row; rank defaults to 0, and amountDes may be null though it defaults to
 * empty.
 */
package com.lanvedex.data.entity.billboard

import kotlinx.serialization.Serializable

@Serializable
data class BillboardItem(
    val amountDes: String? = "",
    val rank: Int = 0,
    val storeName: String = ""
)
