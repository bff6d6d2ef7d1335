package com.lanvedex.order.list.entity

import com.lanvedex.order.OrderStateDesc

/**
 * 订单卖家信息
 */
data class OrderState(
    val storeLogo: String, //店铺标志
    val storeTitle: String, //店铺标题
    val orderStateDesc: OrderStateDesc,
    val storeId : String
)
