/*
 * Binds the coupon header row text from the coupon's usingRequirement and couponValue.
 */
package com.lanvedex.coupon.useCoupon

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.coupon.CouponBean
import kotlinx.android.synthetic.main.item_header_use_coupon.*

/**
 * 使用优惠券页 头部
 */
class UserCouponHeaderViewHolder(itemView: View) : BaseViewHolder<CouponBean>(itemView) {

    override fun bind(element: CouponBean) {
        // A usingRequirement of zero or less means no minimum spend; e.g. requirement 100 and
        // value 20 take the else branch and show spend 100, save 20.
        if (element.usingRequirement <= 0) {
            //无门槛优惠券
            tv_header_user_coupon.text = "购买以下商品享有立减${element.couponValue}优惠"
        } else {
            tv_header_user_coupon.text = "以下商品可使用满${element.usingRequirement}减${element.couponValue}的优惠券"
        }
    }

    companion object {
        const val LAYOUT: Int = R.layout.item_header_use_coupon
    }
}
