/*
 * Serializable pair of store name and logo strings, each optional when decoded.
 */
package com.lanvedex.store.entity

import kotlinx.serialization.Serializable

@Serializable
data class CouponShopInfo(
    val storeName: String = "",
    val storeLogo: String = ""
)
