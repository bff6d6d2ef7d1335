/*
 * Holds what the order detail header shows: text and image resources, a countdown deadline, the
 * order state and an optional reason.
 */
package com.lanvedex.order.orderdetail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.lanvedex.order.OrderState

data class OrderDetailHead(
        @StringRes var description: Int,
        @DrawableRes var image: Int,
        val countDownTimer: Long = 0L,
        val orderStatue: OrderState,
        var reason: String = ""
) {
    companion object {
        /**
         * Placeholder built on first use, with -1 resource ids and the finished state.
         */
        val error by lazy { OrderDetailHead(-1, -1, 0L, OrderState.STATURE_FINISH) }
    }
}
