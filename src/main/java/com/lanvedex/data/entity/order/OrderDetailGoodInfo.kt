/*
 * Holds one order's store, status, item count, money totals and item list, decoded with
 * kotlinx.serialization.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

@Serializable
data class OrderDetailGoodInfo(
    @Optional val orderId: String = "",
    @Optional val orderSn: String = "",
    @Optional val storeId: String = "",
    @Optional val storeName: String = "",
    @Optional val storeLogo: String = "",
    @Optional val orderStatus: String = "",
    @Optional val totalNum: Int = 0,
    @Optional val goodsAmount: Double = 0.0,
    @Optional val freight: Double = 0.0,
    @Optional val actualPayment: Double = 0.0,
    @Optional val lbOrderItemList: List<ItemData> = ArrayList()
)
