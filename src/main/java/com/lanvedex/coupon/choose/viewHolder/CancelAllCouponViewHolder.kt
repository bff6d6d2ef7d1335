/*
 * Shows a CancelCouponEntity in a list row by copying only its selected flag onto the row's
 * cb_coupon view, which is looked up again on every bind; LAYOUT names the row layout.
 */
package com.lanvedex.coupon.choose.viewHolder

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.coupon.CancelCouponEntity

class CancelAllCouponViewHolder(itemView:View)
    :BaseViewHolder<CancelCouponEntity>(itemView){

    companion object {
        const val LAYOUT = R.layout.item_cancel_all_coupon
    }

    override fun bind(element: CancelCouponEntity) {
        containerView.findViewById<TextView>(R.id.cb_coupon).apply {
            isSelected=element.selected
        }
    }
}
