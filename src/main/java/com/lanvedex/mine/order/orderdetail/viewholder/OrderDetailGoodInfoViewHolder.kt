/*
 * Fills one store's block in the order detail list: the store name and logo, one inflated row per
 * ordered item, the goods count, the amount paid and a status label. bind first empties the goods
 * container and then adds a row for each entry of lbOrderItemList. The same view can be bound
 * again, so every field is rewritten on each call.
 */
package com.lanvedex.mine.order.orderdetail.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.ItemData
import com.lanvedex.data.entity.order.OrderDetailGoodInfo
import com.lanvedex.widget.imageview.RoundImageView

class OrderDetailGoodInfoViewHolder(itemView: View) : BaseViewHolder<OrderDetailGoodInfo>(itemView) {

    override fun bind(element: OrderDetailGoodInfo) {
        containerView.findViewById<TextView>(R.id.tv_store_name).text = element.storeName

        // Clearing first is needed because bind may run again on the same view; without it, the
        // rows from the previous element would stay above the new ones.
        containerView.findViewById<LinearLayout>(R.id.ll_goods).removeAllViews()

        val llGoods = containerView.findViewById<LinearLayout>(R.id.ll_goods)
        val data1 = element.lbOrderItemList

        data1.forEach {
            // attachToRoot is false, so llGoods only supplies layout params here and the row is
            // added explicitly by addView below.
            val inflate = LayoutInflater.from(itemView.context).inflate(R.layout.item_confirm_order_goods, llGoods, false)
            // Glide.with(itemView) ties the image request to the host of this view, so the request
            // follows that host's lifecycle.
            Glide.with(itemView)
                    .load(it.modelPictures)
                    .into(inflate.findViewById<ImageView>(R.id.iv_thumbnail))
            inflate.findViewById<TextView>(R.id.tv_title).text = it.goodsTitle
            // Each item's price and the store's actualPayment both use format_price, so they look
            // the same.
            inflate.findViewById<TextView>(R.id.tv_price).text = itemView.resources.getString(R.string.format_price, it.price)
            inflate.findViewById<TextView>(R.id.tv_count).text = itemView.resources.getString(R.string.format_count, it.number)

            llGoods.addView(inflate)
        }

        Glide.with(itemView)
                .load(element.storeLogo)
                .into(containerView.findViewById<RoundImageView>(R.id.riv_store_logo))

        // The goods count comes from element.totalNum and is not counted from lbOrderItemList, so
        // it can differ from the number of rows shown.
        containerView.findViewById<TextView>(R.id.tv_count_goods).text = itemView.resources.getString(R.string.format_count_goods, element.totalNum)
        containerView.findViewById<TextView>(R.id.tv_store_cost).text = itemView.resources.getString(R.string.format_price, element.actualPayment)


        // Only the status strings "0" to "4" set a label. Any other value leaves tv_order_status
        // unchanged.
        when (element.orderStatus) {
            "0" -> {
                containerView.findViewById<TextView>(R.id.tv_order_status).text = itemView.resources.getString(R.string.order_status_obligation)
            }
            "1" -> {
                containerView.findViewById<TextView>(R.id.tv_order_status).text = itemView.resources.getString(R.string.order_status_undelivered)
            }
            "2" -> {
                containerView.findViewById<TextView>(R.id.tv_order_status).text = itemView.resources.getString(R.string.order_status_dispatched)
            }
            "3" -> {
                containerView.findViewById<TextView>(R.id.tv_order_status).text = itemView.resources.getString(R.string.order_status_success)
            }
            "4" -> {
                containerView.findViewById<TextView>(R.id.tv_order_status).text = itemView.resources.getString(R.string.order_status_close)
            }
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_order_detail_good
    }

}
