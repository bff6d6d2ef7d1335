package com.lanvedex.order.orderdetail

import com.lanvedex.data.entity.order.RefundInfoEntity

/**
 * Holds the amounts shown in the order-detail price section, plus the status string that picks the
 * label for the paid total. Every amount except goodsAmount defaults to zero, and refundInfo
 * defaults to a default-constructed RefundInfoEntity.
 */
data class PriceInfo(val orderStatus: String, // 状态
                     val goodsAmount: Double, // 商品总价
                     val freight: Double = 0.0, //	物流总和
                     val platformPreferential: Double = 0.0,
                     val wholesalerPreferential: Double = 0.0,
                     val actualPaymentFloat: Double = 0.0,//实际支付总价
                     val refundInfo: RefundInfoEntity? = RefundInfoEntity(),//已退款
                     val refundAllAmount:  Double? = 0.0)//待退款
