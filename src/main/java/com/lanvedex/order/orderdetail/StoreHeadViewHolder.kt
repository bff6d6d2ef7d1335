/*
 * Binds a ShopInfo into the order-detail store header row: the shop name fills the title, and
 * tapping the store-info area reports the row's adapter position and shop id to
 * clickStoreListener, which the owner assigns after construction.
 */
package com.lanvedex.order.orderdetail

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.ShopInfo
import com.lanvedex.goods.detail.listener.ClickStoreListener

class StoreHeadViewHolder(
        itemView: View
) : BaseViewHolder<ShopInfo>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_order_detail_store_head
    }

    lateinit
    var clickStoreListener:ClickStoreListener

    override fun bind(element: ShopInfo) {
        containerView.findViewById<TextView>(R.id.tv_shop_title).text=element.shopName
        containerView.findViewById<LinearLayout>(R.id.layout_store_info).setOnClickListener {
            // Until clickStoreListener is assigned, a tap does nothing instead of throwing for an
            // unset lateinit.
            if(::clickStoreListener.isInitialized) clickStoreListener.onClickStore(adapterPosition, element.shopId)
        }
    }
}
