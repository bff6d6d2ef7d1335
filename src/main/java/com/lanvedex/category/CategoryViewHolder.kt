/*
 * Binds one top-level category row by setting the name text and mirroring element.select onto the
 * row view's selected state. The fragment changes select and then rebinds the row so the highlight
 * updates.
 */
package com.lanvedex.category

import android.view.View
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.Category

class CategoryViewHolder(private val view: View) : BaseViewHolder<Category>(view) {
    override fun bind(element: Category) {
        containerView.findViewById<TextView>(R.id.tv_toolbar_title).setText(element.className)
        this.view.isSelected = element.select
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_category
    }
}
