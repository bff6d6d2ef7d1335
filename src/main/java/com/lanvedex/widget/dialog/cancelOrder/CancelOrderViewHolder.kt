/*
 * Renders one cancellation-reason row: the reason text, plus a flag image whose selected state
 * mirrors the entity's isSelected. The dialog toggles isSelected and notifies the adapter so the
 * row is redrawn.
 */
package com.lanvedex.widget.dialog.cancelOrder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.evaluate.OrderCancelItemEntity

class CancelOrderViewHolder(itemView: View) : BaseViewHolder<OrderCancelItemEntity>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_cancel_order
    }

    override fun bind(element: OrderCancelItemEntity) {
        containerView.findViewById<TextView>(R.id.tv_reason).text = element.desc
        containerView.findViewById<ImageView>(R.id.cb_flag).isSelected = element.isSelected
    }
}
