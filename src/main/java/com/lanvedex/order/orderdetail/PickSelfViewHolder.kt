/*
 * Shows the self-pickup address of a shipment in one text view. It builds a single span that joins
 * a fixed label and the shop address.
 */
package com.lanvedex.order.orderdetail

import android.view.View

import androidx.core.content.ContextCompat

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.ShipmentsInfoEntity
import com.lanvedex.libcommon.utils.SpanUtils

import kotlinx.android.synthetic.main.item_order_detail_pick_self.*

class PickSelfViewHolder(itemView: View) : BaseViewHolder<ShipmentsInfoEntity>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_order_detail_pick_self
    }

    override fun bind(element: ShipmentsInfoEntity) {

        with(tv_receipt_self_address) {
            // The colour call comes right after the label, so it styles only that label. The
            // address part that follows keeps the view's default text colour.
            SpanUtils.with(this)
                .append("取件地址:")
                .setForegroundColor(ContextCompat.getColor(context, R.color.text_title))
                .append(element.shopAddress.toString())
                .create()
        }
    }

}
