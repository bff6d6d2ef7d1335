/*
 * Plain value object whose defaults give zero goods and empty ids.
 */
package com.lanvedex.order.orderdetail

data class CollapsingMessage(
    val goodsCount:Int=0,
    val orderId:String="",
    val orderNumber:String="")
