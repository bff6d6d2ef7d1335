/*
 * Holds one warranty option and its price for a goods item.
 */
package com.lanvedex.data.entity.goodsdetail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Defaults let fields missing from serialized input decode as empty strings or 0.0.
 */
@Serializable
@Parcelize
class GoodsWarrantyType(
    var id: String = "",
    var goodsId: String = "",
    var warrantyType: String = "",
    var warrantyPrice: Double = 0.0,
    var createTime: String = "",
    var updateTime: String = ""
) : Parcelable
