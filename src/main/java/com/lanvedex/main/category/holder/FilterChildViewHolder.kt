/*
 * Binds one child classification row. The class name and the goods count, converted to text, go
 * into two text views.
 */
package com.lanvedex.main.category.holder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.ChildItemEntity
import kotlinx.android.synthetic.main.layout_item_filter_child.*

class FilterChildViewHolder(itemView: View) : BaseViewHolder<ChildItemEntity>(itemView) {
    companion object {
        const val LAYOUT = R.layout.layout_item_filter_child
    }

    override fun bind(element: ChildItemEntity) {
        tv_second.text = element.className
        tv_count.text = element.goodsCount.toString()
    }
}
