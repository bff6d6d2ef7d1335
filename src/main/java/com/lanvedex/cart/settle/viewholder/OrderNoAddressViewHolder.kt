/*
 * Renders the row used when an order has no shipping address; binding ignores the bean's contents
 * and only wires a tap on the whole row to noAddressClickListener.
 */
package com.lanvedex.cart.settle.viewholder

import android.annotation.SuppressLint
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.cart.NoAddressBean

class OrderNoAddressViewHolder(itemView: View) : BaseViewHolder<NoAddressBean>(itemView) {

    interface NoAddressClickListener {
        fun onNoAddressClick()
    }

    companion object {
        const val LAYOUT = R.layout.item_order_no_address
    }

    /**
     * Must be assigned before the row is tapped, since an unset lateinit throws when the click
     * runs.
     */
    lateinit var noAddressClickListener: NoAddressClickListener

    @SuppressLint("SetTextI18n")
    override fun bind(element: NoAddressBean) {
        containerView.findViewById<ConstraintLayout>(R.id.cLayout_no_address).setOnClickListener {
            noAddressClickListener.onNoAddressClick()
        }
    }
}
