/*
 * Binds one free-gift entry to an item_freebise row. Glide loads goodsPic into the rounded cover,
 * while the goods name, the activity name and the present count fill three text views, with the
 * count formatted through format_count.
 */
package com.lanvedex.order.goodlist.freebise

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.OrderPresentEntity
import com.lanvedex.widget.imageview.RoundImageView

class FreebiseViewHolder(itemView: View) : BaseViewHolder<OrderPresentEntity>(itemView) {

    override fun bind(element: OrderPresentEntity) {
        Glide.with(itemView).load(element.goodsPic)
            .into(containerView.findViewById<RoundImageView>(R.id.riv_freebie_cover))
        containerView.findViewById<TextView>(R.id.tv_freebise_name).apply {
            text = element.goodsName
        }
        containerView.findViewById<TextView>(R.id.tv_freebise_desc).apply {
            text = element.activityName
        }
        containerView.findViewById<TextView>(R.id.tv_freebise_number).apply {
            text = itemView.resources.getString(R.string.format_count, element.presentNum)
        }
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_freebise
    }
}
