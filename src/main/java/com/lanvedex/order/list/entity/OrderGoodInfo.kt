/*
 * Describes one product line of an order; only isShortage can change after construction.
 */
package com.lanvedex.order.list.entity

data class OrderGoodInfo(
        val id: String,

        val goodsTitle: String,

 val chooseModel: String,

 val modelPictures: String,

val coupons: Float,

 val price: Float,

 val number: Int,

var isShortage: String

)
