/*
 * Holds one shop's order and its item list as a serializable value.
 */
package com.lanvedex.data.entity.aftersale

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode to zero, empty strings or an
 * empty list.
 */
@Serializable
data class ApplyAfterEntity(
    val itemCount: Int = 0,
    val orderId: String = "",
    val orderItemBos: List<GoodInfoEntity> = arrayListOf(),
    val shopId: String = "",
    val shopLogo: String = "",
    val shopName: String = ""
)
