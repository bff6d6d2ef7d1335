/*
 * Wraps a list of OrderStore entries in one serializable, parcelable value; the list starts empty
 * and the var lets it be replaced.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Order(
    // 按商铺下单
    var placingOrderList: MutableList<OrderStore> = ArrayList()
) : Parcelable
