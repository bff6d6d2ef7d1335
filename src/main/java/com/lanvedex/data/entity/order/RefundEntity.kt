/*
 * A refund record for one order that can be passed between Android components as a Parcelable and
 * encoded or decoded with kotlinx.serialization.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both generated parts, parcelling and serialization, are built from the constructor properties,
 * so any added property must be supported by both.
 */
@Parcelize
@Serializable
data class RefundEntity(
        var id: String,
        var orderId: String,
        var orderSn: String,
        var rongCloudId: String = "",
        var actualRefundMoney: Double,
        var applyTime: Long,
        var dealTime: Long,
        var refundMoney: Double,
        var refundReason: String,
        var refundSn: String,
        var refundStatus: String, //退款状态，0退款中，1退款成功，2退款失败
        var refundWay: String,
        var serviceTel: String,
        var wholesaleMsg: String,
        var orderItemCount: Int,
        var shopId: String,
        var shopName: String,
        val orderItemAndPresentList: ArrayList<ItemAndPresentEntity> = arrayListOf(),
        var reasonList: Array<String>? = null
) : Parcelable {
    /**
     * These strings are the values refundStatus is compared against, as text rather than numbers.
     */
    companion object {
        const val REFUND_ING = "0"
        const val REFUND_SUCCEED = "1"
        const val REFUND_FAILED = "2"
    }
}
