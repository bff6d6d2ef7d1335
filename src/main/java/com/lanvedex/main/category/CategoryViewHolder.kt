/*
 * Binds one category row, showing its name and its selected state.
 */
package com.lanvedex.main.category

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.CategoryEntity

class CategoryViewHolder(private val view: View) : BaseViewHolder<CategoryEntity>(view) {

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_category
    }

    override fun bind(element: CategoryEntity) {
        containerView.findViewById<TextView>(R.id.tv_toolbar_title).text = element.className
        // The selected flag lets the title's state-based drawables and colors mark the current
        // category.
        containerView.findViewById<TextView>(R.id.tv_toolbar_title).isSelected = element.selected
    }

}
