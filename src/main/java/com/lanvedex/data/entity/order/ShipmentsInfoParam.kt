/*
 * Pairs a shipment-way string with optional ShipmentsInfoEntity details, defaulting to empty and
 * null.
 */
package com.lanvedex.data.entity.order

data class ShipmentsInfoParam(
    val shipmentsWay: String? = "",
    val shipmentInfo: ShipmentsInfoEntity? = null)
