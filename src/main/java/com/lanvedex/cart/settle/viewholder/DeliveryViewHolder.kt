/*
 * Shows one delivery option as a text row and, when that text is tapped, hands the bound
 * DistributionWayEntity to chooseDelivery; the adapter inflates LAYOUT and must assign the
 * listener before any tap.
 */
package com.lanvedex.cart.settle.viewholder

import android.view.View
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.logistics.DistributionWayEntity

class DeliveryViewHolder(itemView: View) : BaseViewHolder<DistributionWayEntity>(itemView) {

    interface ChooseDeliveryListener {
        fun onClickDeliveryWay(entity: DistributionWayEntity)
    }

    companion object {
        const val LAYOUT = R.layout.item_delivery
    }

    /**
     * Must be set before the first tap, because the click handler reads it without checking and an
     * unset lateinit throws.
     */
    lateinit var chooseDelivery: ChooseDeliveryListener

    override fun bind(element: DistributionWayEntity) {
        val deliveryType: TextView = containerView.findViewById(R.id.tv_delivery)
        deliveryType.text = element.distributionWay
        containerView.findViewById<TextView>(R.id.tv_delivery).text = element.distributionWay
        containerView.findViewById<TextView>(R.id.tv_delivery).setOnClickListener {
            chooseDelivery.onClickDeliveryWay(element)
        }

    }
}
