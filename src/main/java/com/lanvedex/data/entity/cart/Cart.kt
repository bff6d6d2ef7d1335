/*
 * Holds a serializable, parcelable cart snapshot with paging figures, per-store lists, checkout
 * choices and disabled goods, and sums the store totals into a non-negative price.
 */
package com.lanvedex.data.entity.cart

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Cart(
    val pageSize: Int = 0,
    val pageSet: Int = 0,
    val total: Int = 0,
    val pageCount: Int = 0,
    var lbSCartList: MutableList<CartStore> = arrayListOf(),
    var tmpPrice: Double = 0.0,
    var tmpCount: Int = 0,
    var tmpIsNeedInvoice: Boolean = false,
    var tmpIsAnonymousPurchase: Boolean = false,
    var temReceiverId: String = "",
    var temExpressCompanyName: String = "",
    var temExpressCompanyId: String = "2",


    //失效商品
    var disabledGoodsList: MutableList<CartGoods> = arrayListOf()
) : Parcelable {

    /**
     * Adds up each CartStore's own calculateTotalPrice result, so an empty lbSCartList returns
     * 0.0.
     */
    fun calculateTotalPrice(): Double {
        var price = 0.0
        lbSCartList.forEach {
            price += it.calculateTotalPrice()
        }
        // Clamps a negative sum to zero: stores totalling 10.0 and -15.0 give 0.0, not -5.0.
        price = if (price < 0) 0.0 else price
        return price
    }
}
