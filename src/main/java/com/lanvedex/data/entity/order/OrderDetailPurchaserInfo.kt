/*
 * Carries an order's purchaser details; every field defaults to an empty string, so absent keys
 * decode as "" rather than failing.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

/**
 * Callers cannot tell a missing field from a blank one.
 */
@Serializable
data class OrderDetailPurchaserInfo(
    @Optional
    val id: String = "",
    @Optional
    val uid: String = "",
    @Optional
    val name: String = "",
    @Optional
    val mobile: String = "",
    @Optional
    val address: String = ""
)
