package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * One product of a combined goods line in OrderGoods.productList. OrderFactory sends the list as
 * null, so no field is read or written yet.
 */
@Serializable
@Parcelize
class OrderGoodProduct() : Parcelable
