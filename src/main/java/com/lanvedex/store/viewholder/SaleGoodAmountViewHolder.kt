/*
 * Binds a SaleGoodAmountEntity by copying its desc into the row's sales amount text; LAYOUT holds
 * the layout id this holder reads from.
 */
package com.lanvedex.store.viewholder

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.store.entity.SaleGoodAmountEntity

class SaleGoodAmountViewHolder(itemView: View) : BaseViewHolder<SaleGoodAmountEntity>(itemView){

    override fun bind(element: SaleGoodAmountEntity) {
        containerView.findViewById<TextView>(R.id.tv_sales_amount).text = element.desc
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_sale_good_amount
    }
}
