package com.lanvedex.data.entity.evaluate

import kotlinx.serialization.Serializable

/**
 * 评价店铺实体
 */
@Serializable
data class EvaluationStoreEntity(
    val contactPhone: String? = "",
    val shopId: String? = "",
    val shopLogo: String? = "",
    val shopName: String? = "",
    val storeStatus: String? = ""

)
