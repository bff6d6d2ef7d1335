/*
 * Holds one order line item as a data class that kotlinx.serialization can encode and Android can
 * pass between components as a Parcelable.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates missing keys, yet warrantyType and
 * productList can still arrive as null.
 */
@Serializable
@Parcelize
data class OrderGoods(
    var activityId: String = "",
    var mixPriceType: String = "",
    var mixPriceId: String = "",
    var singlePrice: Double = 0.0,  //单个商品金额
    var warrantyType: String? = "",
    var cartId: String = "",
    var goodId: String = "",
    var productId: String = "",
    var number: Long = 0,
    var productList: List<OrderGoodProduct>? = arrayListOf()
):Parcelable
