package com.lanvedex.data.entity.order

import com.lanvedex.order.OrderState
import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

/**
 * Serializable order summary whose non-null fields default to empty strings, zero or empty lists,
 * so a bean built with no arguments is blank rather than failing.
 */
@Serializable
data class OrderListItemBean(
    @Optional
    val serviceTel: String? = "",
    val id: String = "",
    val rongCloudId: String? = "",
    val oughtPrice: Double = 0.0,
    val actualPayment: Double = 0.0,
    val orderItemCount: Int = 0,
    val orderItemList: List<OrderListItem> = arrayListOf(),
    // 订单中商品赠品list
    val orderItemAndPresentList: List<OrderItemAndPresentEntity> = arrayListOf(),
    /** 是否支付 */
    val isPay: String? = "",
    val orderSn: String? = "",
    val orderStatus: String? = "",
    val shopInfo: ShopInfo = ShopInfo(),
    /** 购买的商品总数量 */
    val countBuyNumber: Int = 0,
    @Deprecated("已废弃")
    @Optional
    val refundStatus: String? = "",// 退款状态

    @Optional
    /** 退款信息bean */
    val refundInfo: RefundInfoEntity? = null,
    /** 推迟收货时间 */
    @Optional
    val isPostponeReceiveTime: String?=""
) {
    /**
     * Recomputed on every read from shopInfo and orderStatus rather than stored.
     */
    val state: OrderState
        get() {
            // A store status of "1" overrides everything, so even an orderStatus that matches a
            // code yields STORE_FREEZE.
            if (shopInfo.storeStatus == "1") {
                return OrderState.STORE_FREEZE
            }


            // Takes the first OrderState, in declaration order, whose code equals orderStatus; an
            // orderStatus matching no code falls back to UNKNOWN_STATE.
            return OrderState.values()
                .filter { orderStatus == it.code }
                .let {
                    if (it.isEmpty()) {
                        OrderState.UNKNOWN_STATE
                    } else {
                        it[0]
                    }
                }
        }
}
