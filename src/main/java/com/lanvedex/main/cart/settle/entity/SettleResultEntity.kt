package com.lanvedex.main.cart.settle.entity

import kotlinx.serialization.Serializable

/**
 * @parameter 结算返回数据实体
 */

@Serializable
data class SettleResultEntity(
    val id: String? = "",

    val orderSn: String? = "",

    val isNeedPay: String = "1",  //0：否 1：是

    val orderStoreList: List<OrderStoreItem> = mutableListOf()
)
