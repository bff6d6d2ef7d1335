/*
 * Shows an order's shipping method as one line of text chosen by shipmentsWay: "0" names the
 * carrier company, "1" means pickup in store and "2" means the merchant delivers to the door.
 */
package com.lanvedex.order.orderdetail

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.ShipmentsInfoParam

/**
 * 配送方式
 */
class DistributionWayViewHolder(itemView: View) :
    BaseViewHolder<ShipmentsInfoParam>(itemView) {

    override fun bind(element: ShipmentsInfoParam) {
        // Values other than "0", "1" and "2" set nothing, so the TextView keeps any text it
        // already had.
        when (element.shipmentsWay) {
            "0" -> {
                // If shipmentInfo or expressCompany is null, only the suffix
                // "承运" is shown.
                containerView.findViewById<TextView>(R.id.tv_distribution_way)
                    .setText(element.shipmentInfo?.expressCompany?.companyName.orEmpty() + "承运")
            }
            "1" -> {
                containerView.findViewById<TextView>(R.id.tv_distribution_way)
                    .setText("到店自提")
            }
            "2" -> {
                containerView.findViewById<TextView>(R.id.tv_distribution_way)
                    .setText("商家送货上门")
            }
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_order_detail_distribution_way
    }
}
