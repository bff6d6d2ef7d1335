package com.lanvedex.coupon

import com.lanvedex.data.entity.coupon.CouponBean

/**
 *用来表示优惠券部分的接收事件
 */
interface ReceiveCouponListener{
    /**
     * params 当前点击领取的coupon
     * params 当前点击的position
     */
    fun onReceiveCoupon(data: CouponBean, adapterPosition: Int)
}
