/*
 * Binds an ExpressCompanyEntity row: the company name goes into tv_name, and isDefault drives the
 * selected state of the cb_store image.
 */
package com.lanvedex.main.cart.express

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.cart.ExpressCompanyEntity

class ExpressViewHolder(itemView: View) : BaseViewHolder<ExpressCompanyEntity>(itemView) {
    companion object {
        const val LAYOUT = R.layout.item_express
    }

    override fun bind(element: ExpressCompanyEntity) {
        containerView.findViewById<TextView>(R.id.tv_name).apply {
            text = element.companyName
        }
        containerView.findViewById<ImageView>(R.id.cb_store).apply {
            // The selected state lets the image's drawable show whether this entry is the default.
            isSelected = element.isDefault
        }
    }

}
