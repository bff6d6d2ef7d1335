/*
 * Binds one CategoryChild filter row. It shows the class name and goods count, and copies the
 * entity's select flag onto the layout's selected state.
 */
package com.lanvedex.main.category.holder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.CategoryChild
import kotlinx.android.synthetic.main.layout_item_filter.*

class FilterViewHolder(itemView: View) : BaseViewHolder<CategoryChild>(itemView) {
    companion object {
        const val LAYOUT = R.layout.layout_item_filter
    }

    override fun bind(element: CategoryChild) {
        tv_second.text = element.className
        tv_count.text = element.goodsCount.toString()
        // The selected state is set on every bind, true or false, so a recycled row never keeps
        // the last item's selection.
        layout.isSelected = element.select
    }
}
