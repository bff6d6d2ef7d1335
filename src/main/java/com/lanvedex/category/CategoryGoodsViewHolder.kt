/*
 * Binds one sub-category grid cell: the category name goes into the title text view, and Glide
 * loads the pic image into the square image view, tied to the item view's lifecycle.
 */
package com.lanvedex.category

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.Category
import com.lanvedex.widget.imageview.SquareImageView

class CategoryGoodsViewHolder(view: View) : BaseViewHolder<Category>(view) {
    override fun bind(element: Category) {
        containerView.findViewById<TextView>(R.id.tv_toolbar_title).setText(element.className)
        Glide.with(itemView).load(element.pic).into(containerView.findViewById<SquareImageView>(R.id.siv))
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_category_goods
    }
}
