/*
 * Binds one GoodsInfo to a fixed product layout: image, title, specification, quantity, a price
 * net of coupons, and a stock label that shows only for shortage values. A click listener on the
 * goods container is set on every bind.
 */
package com.lanvedex.order.orderdetail

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.formatPrice
import kotlinx.android.synthetic.main.item_order_detail_goods.view.*

class GoodsInfoViewHolder(itemView: View) : BaseViewHolder<GoodsInfo>(itemView) {

    // Has no initial value. The isInitialized check below lets binding go ahead when no listener
    // was set, because reading it unset would throw.
    lateinit var onGoodsClickListener: OnGoodsClickListener

    interface OnGoodsClickListener {
        fun onGoodsClick(goodsId: String)
    }

    companion object {
        const val LAYOUT = R.layout.item_order_detail_goods
    }

    override fun bind(element: GoodsInfo) {

        val modelPictures = element.modelPictures

        GlideUtils.loadImage(
            itemView,
            modelPictures,
            containerView.iv_goods_image
        )

        containerView.tv_goods_title.text = element.goodsTitle
        containerView.tv_specification.text =
            itemView.context.getString(R.string.format_specification, element.chooseModel)
        // The price shown is price minus coupons: price 60.0 and coupons 12.5 give 47.5 before
        // formatPrice.
        containerView.tv_goods_price.text = (element.price - element.coupons).formatPrice()
        containerView.tv_goods_count.text =
            itemView.context.getString(R.string.format_count, element.number)
        // Both "1" and "2" count as shortage here and show store through format_good_stock. Any
        // other value hides the label with INVISIBLE, which keeps its space.
        if (element.isShortage=="2"||element.isShortage=="1"){
            containerView.tv_stock_short.visibility = View.VISIBLE
            containerView.tv_stock_short.text =
                itemView.resources.getString(R.string.format_good_stock, element.store)
        }else{
            containerView.tv_stock_short.visibility = View.INVISIBLE
        }
        containerView.ll_goods_container.setOnClickListener {
            // The listener is only checked here; clicks are not forwarded to it
            if (::onGoodsClickListener.isInitialized) {
            }
        }
    }
}
