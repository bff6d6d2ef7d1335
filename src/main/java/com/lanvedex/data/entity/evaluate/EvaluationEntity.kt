package com.lanvedex.data.entity.evaluate

import kotlinx.serialization.Serializable

/**
 * actualPayment (number, optional): 实际支付金额 ,
 * countBuyNumber (number, optional): 商品数量 ,
 * hasComment (string, optional): 是否包含评论(有 status 0否;1是) ,
 * itemVo (EvaluationGoodEntity, optional),
 * orderCommentId (string, optional): 订单编号 ,
 * orderId (string, optional): 订单id ,
 * shopInfo (EvaluationStoreEntity, optional)
 */
@Serializable
data class EvaluationEntity (
    val actualPayment: Double? = 0.0,
    val countBuyNumber:Int? = 0,
    val hasComment: String? = "0",
    val itemVo: EvaluationGoodEntity? = EvaluationGoodEntity(),
    val orderCommentId: String? = "",
    val orderId: String? = "",
    val shopInfo: EvaluationStoreEntity = EvaluationStoreEntity()
    )
