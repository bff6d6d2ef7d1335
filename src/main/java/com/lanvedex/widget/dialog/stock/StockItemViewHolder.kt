/*
 * Fills one row of the stock dialog from an OrderStoreItem. It loads the thumbnail through
 * GlideUtils, sets the title and chosen model, picks a shortage label from isShortage and shows
 * the store count. LAYOUT names the row's layout resource.
 */
package com.lanvedex.widget.dialog.stock

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.main.cart.settle.entity.OrderStoreItem
import com.lanvedex.util.GlideUtils

class StockItemViewHolder(itemView: View) : BaseViewHolder<OrderStoreItem>(itemView) {

    @SuppressLint("SetTextI18n")
    override fun bind(element: OrderStoreItem) {
        GlideUtils.loadImage(itemView, element.modelPictures, containerView.findViewById(R.id.iv_thumbnail))
        containerView.findViewById<TextView>(R.id.tv_title).text = element.goodsTitle
        containerView.findViewById<TextView>(R.id.tv_module).text = element.chooseModel
        // isShortage is compared as a string. Any value other than STOCK_LACK or STOCK_SHOT clears
        // the stock_short text.
        if (element.isShortage == STOCK_LACK) {
            containerView.findViewById<TextView>(R.id.stock_short).text = "库存紧缺"
        } else if (element.isShortage == STOCK_SHOT) {
            containerView.findViewById<TextView>(R.id.stock_short).text = "库存不足"
        } else {
            containerView.findViewById<TextView>(R.id.stock_short).text = ""
        }
        // The count follows the label with no separator; for example, a store value of 5 shows the
        // label immediately followed by 5.
        containerView.findViewById<TextView>(R.id.stock_num).text = "库存数量" + element.store
    }

    companion object {
        /**
         * String codes compared against element.isShortage in bind to choose the shortage label.
         */
        const val STOCK_SHOT = "1"
        const val STOCK_LACK = "2"
        const val LAYOUT = R.layout.item_stock
    }
}
