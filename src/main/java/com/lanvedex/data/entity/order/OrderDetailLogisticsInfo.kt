package com.lanvedex.data.entity.order

import kotlinx.serialization.Serializable

/** 物流信息 */
@Serializable
data class OrderDetailLogisticsInfo(
    val logisticsInfo: String = ""
)
