/*
 * Holds the layout id for the add-image cell; bind is empty, so the row looks the same whatever
 * item it receives.
 */
package com.lanvedex.about.suggest

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.evaluate.AddImageItem

class AddImageViewHolder(var itemView: View) : BaseViewHolder<AddImageItem>(itemView) {
    override fun bind(element: AddImageItem) {
    }

    companion object {
        const val LAYOUT = R.layout.item_add_image
    }
}
