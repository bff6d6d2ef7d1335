/*
 * Row holder for a LogisticInfo item; its companion's LAYOUT names the item_logistics_receiver
 * layout used for rows of this kind.
 */
package com.lanvedex.mine.order.logisticsinfo.viewholder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.logistics.LogisticInfo

class LogisticInfoViewHolder(itemView: View) : BaseViewHolder<LogisticInfo>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_logistics_receiver
    }

    override fun bind(element: LogisticInfo) {
    }
}
