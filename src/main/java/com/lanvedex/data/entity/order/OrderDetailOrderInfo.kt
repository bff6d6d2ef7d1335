package com.lanvedex.data.entity.order

import kotlinx.serialization.Serializable

/** 订单信息：订单编号、交易号、创建/支付/成交/发货时间 */
@Serializable
data class OrderDetailOrderInfo(
    val orderNumber: String = "",       // 订单编号
    val transaction: String = "",      // 交易号
    val createTime: String = "",        // 订单创建时间
    val payTime: String = "",           // 支付时间
    val finishTime: String = "",        // 订单成交时间
    val shipTime: String = ""           // 订单发货时间
)
