/*
 * Shows the selected delivery way as a text row on the order screen, and reports a tap on that
 * text to a listener whose callback takes no arguments.
 */
package com.lanvedex.cart.settle.viewholder

import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.logistics.DistributionWayEntity
import android.view.View

class OrderDeliveryViewHolder(itemView: View) : BaseViewHolder<DistributionWayEntity>(itemView) {

    interface ChooseDeliveryListener {
        fun onChooseDeliveryClick()
    }

    companion object {
        const val LAYOUT = R.layout.item_order_delivery
    }

    /**
     * Must be assigned before the first tap, or reading the lateinit in the click handler throws.
     */
    lateinit var deliveryClickListener: ChooseDeliveryListener

    override fun bind(element: DistributionWayEntity) {
        val deliveryType: TextView = containerView.findViewById(R.id.tv_delivery_type)
        deliveryType.text = element.distributionWay
        containerView.findViewById<TextView>(R.id.tv_delivery_type).setOnClickListener {
            deliveryClickListener.onChooseDeliveryClick()
        }
    }
}
