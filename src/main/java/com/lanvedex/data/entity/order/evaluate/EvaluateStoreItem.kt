/*
 * Pairs an order id with one store's id, logo and name and a Boolean that starts false; it is
 * serializable and Parcelable.
 */
package com.lanvedex.data.entity.order.evaluate

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class EvaluateStoreItem(
    var orderId: String = "",
    var storeId: String = "",
    var storeLogo: String = "",
    var storeName: String = "",
    var hasEvaluate:Boolean=false
) : Parcelable
