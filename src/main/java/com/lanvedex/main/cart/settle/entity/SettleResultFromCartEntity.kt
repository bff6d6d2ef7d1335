/*
 * Serializable data holder whose fields all have defaults, so decoding tolerates missing keys,
 * using "", "1" or an empty list.
 */
package com.lanvedex.main.cart.settle.entity

import kotlinx.serialization.Serializable

@Serializable
data class SettleResultFromCartEntity(
    val id: String? = "",
    val orderNum: String? = "",
    val isNeedPay: String = "1",
    val orderStoreList: List<OrderStoreItem> = arrayListOf()
)
