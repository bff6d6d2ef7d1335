/*
 * Holds one order as a kotlinx-serializable data class, with store details, status, counts,
 * amounts, freight, offline payment fields and its goods list, each given a default.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, decoding still succeeds when a field is missing from the
 * input; offlinePaymentWay is the only one that defaults to "1" rather than empty or zero.
 */
@Serializable
data class OrderInfoTest(
    val orderSn:String = "",
    val storeId:String = "",
    val storeLogo:String = "",
    val storeName:String = "",
    val orderId:String = "",
    val orderStatus:String = "",
    val totalNum :Int = 0,
    val goodsAmount:Double = 0.0,
    val actualPayment:Double = 0.0,
    val offlineStatus:String = "",
    val offlinePaymentWay:String = "1",
    val freight:Double = 0.0,
    val itemList :MutableList<GoodInfo> = mutableListOf()
)
