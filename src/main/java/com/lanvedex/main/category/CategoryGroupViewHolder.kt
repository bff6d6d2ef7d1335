/*
 * Binds a group header row by putting the entity's title into its text view.
 */
package com.lanvedex.main.category

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.CategoryGroupEntity

class CategoryGroupViewHolder(itemView: View) : BaseViewHolder<CategoryGroupEntity>(itemView) {

    companion object {
        /**
         * Exposed as a static field so Java callers can read the layout id without the companion.
         */
        @JvmField
        val LAYOUT = R.layout.layout_item_group_title
    }

    override fun bind(element: CategoryGroupEntity) {
        containerView.findViewById<TextView>(R.id.tv_group_name).text = element.title
    }
}
