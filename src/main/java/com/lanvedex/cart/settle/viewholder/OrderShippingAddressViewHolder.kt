/*
 * Fills the order's address row with the receiver's name, phone and a combined address line, and
 * reports taps anywhere on the root layout to onAddressClickListener.
 */
package com.lanvedex.cart.settle.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.address.ShippingAddress

class OrderShippingAddressViewHolder(itemView: View) : BaseViewHolder<ShippingAddress>(itemView) {

    interface OnAddressClickListener {
        fun onClickAddress()
    }

    companion object {
        const val LAYOUT = R.layout.item_order_address
    }

    /**
     * Must be assigned before the row is tapped, since the click handler reads it without a check.
     */
    @SuppressLint("SetTextI18n")
    lateinit var onAddressClickListener: OnAddressClickListener

    override fun bind(element: ShippingAddress) {
        val receiver: TextView = containerView.findViewById(R.id.tv_receiver)
        // The name follows a fixed label written in code rather than taken from a string resource.
        receiver.text = "收货人:" + element.name

        val mobile: TextView = containerView.findViewById(R.id.tv_mobile)
        mobile.text = element.mobile

        val address: TextView = containerView.findViewById(R.id.tv_address)
        // Province, area and detail are joined with no separator, so parts A, B and C show as ABC.
        address.text = element.province + element.area + element.detailedAddress

        containerView.findViewById<LinearLayout>(R.id.llayout_root).setOnClickListener {
            onAddressClickListener.onClickAddress()
        }
    }
}
