/*
 * Holds the add-image row of the evaluation list with its layout resource; bind reads nothing from
 * the AddImageItem and sets no views.
 */
package com.lanvedex.mine.order.evaluate.mulit.viewholder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.mine.order.evaluate.entity.AddImageItem

class AddImageViewHolder(itemView: View) : BaseViewHolder<AddImageItem>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_add_image
    }

    override fun bind(element: AddImageItem) {
    }

}
