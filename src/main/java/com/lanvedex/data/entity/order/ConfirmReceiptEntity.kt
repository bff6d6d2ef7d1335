/*
 * Serializable order id and model pictures text; with no defaults, decoding fails if either is
 * missing.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmReceiptEntity(
    val orderId:String,
    val modelPictures: String
)
