/*
 * Holds four optional serializable values; each field missing from decoded input becomes null
 * through its default.
 */
package com.lanvedex.main.cart.entity

import kotlinx.serialization.Serializable

@Serializable
data class ModifyProductResult(
    val settlementAmount: Double? = null,
    val settlementCount: Int? = null,
    val presentDesc: String? = null,
    val id: String? = null
)
