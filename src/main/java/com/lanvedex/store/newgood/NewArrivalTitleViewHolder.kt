/*
 * Binds a NewArrivalTime header row by writing its timeDes text into the tv_time view of the item
 * layout named by LAYOUT.
 */
package com.lanvedex.store.newgood

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder

class NewArrivalTitleViewHolder(val itemView: View) : BaseViewHolder<NewArrivalTime>(itemView) {
    override fun bind(element: NewArrivalTime) {
        val textView = containerView.findViewById<TextView>(R.id.tv_time)
        textView.text = "${element.timeDes}"
    }

    companion object {
        const val LAYOUT = R.layout.layout_item_store_new_arrival
    }
}
