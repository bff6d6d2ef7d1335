/*
 * Serializable, Parcelable value holding one order's goods name, picture, ids and present count,
 * so it can travel between Android components.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx decoding still succeeds when any key is missing from the
 * input.
 */
@Serializable
@Parcelize
data class BuyerOrderPresentVo(
    val goodsName: String ="",
    val goodsPic: String = "",
    val id: String ="",
    val orderId: String = "",
    val presentNum: Int = 0
) : Parcelable
