/*
 * Shows one business-area entry: tv_desc displays the entity's name, and its selected state
 * follows the entity's selected flag, which ChooseViewModel sets from stored selections.
 */
package com.lanvedex.complete.dialog

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.complete.entity.ContentEntity

class ContentViewHolder(itemView: View) : BaseViewHolder<ContentEntity>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_complete_info
    }


    override fun bind(element: ContentEntity) {
        containerView.findViewById<TextView>(R.id.tv_desc).text = element.name
        containerView.findViewById<TextView>(R.id.tv_desc).isSelected = element.selected
    }
}
