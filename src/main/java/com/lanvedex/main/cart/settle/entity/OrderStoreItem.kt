/*
 * Holds one goods entry of an order; it can be passed between Android components as a Parcelable
 * or encoded with kotlinx serialization.
 */
package com.lanvedex.main.cart.settle.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each field defaults, so decoding accepts input missing any key; the stock and shortage values
 * stay strings.
 */
@Parcelize
@Serializable
data class OrderStoreItem(
    val id: String = "",// 商品id
    val goodsTitle: String = "",// 商品标题
    val chooseModel: String = "",// 选择型号
    val modelPictures: String = "",// 型号图
    val store: String = "",// 库存
    val isShortage: String = ""// 是否缺货
) : Parcelable
