/*
 * Immutable data for one ordered product; store defaults to 0 and isShortage to "0".
 */
package com.lanvedex.order.orderdetail

data class GoodsInfo(
    val id: String,
    val goodsTitle: String,
    val chooseModel: String,
    val modelPictures: String,
    val coupons:Double,
    val price: Double,
    val number: Int,
    val store: Int = 0,
    val isShortage: String = "0"
)
