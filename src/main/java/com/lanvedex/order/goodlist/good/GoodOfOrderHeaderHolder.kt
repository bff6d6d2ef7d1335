/*
 * View holder that writes a GoodsOfOrderHead's text into the tv_header view of the
 * order_item_goods_header layout.
 */
package com.lanvedex.order.goodlist.good

import android.view.View
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder

class GoodOfOrderHeaderHolder(itemView: View) : BaseViewHolder<GoodsOfOrderHead>(itemView) {

    companion object {
        const val LAYOUT = R.layout.order_item_goods_header
    }

    override fun bind(element: GoodsOfOrderHead) {
        containerView.findViewById<TextView>(R.id.tv_header).text=element.headerDesc
    }

}
