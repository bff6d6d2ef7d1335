/*
 * Pairs an activity id with its info text; both default to empty strings, so either may be missing
 * when decoded.
 */
package com.lanvedex.data.entity.cart

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SaleActivityOfGoods(
        //营销活动id
        var saleActivityId: String = "",
        //营销活动信息
        var saleActivityInfo: String = ""
) : Parcelable
