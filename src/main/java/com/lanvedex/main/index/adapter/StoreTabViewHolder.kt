/*
 * Shows one category tab: a name shortened to fit, and a selected state shown by text colour and a
 * marker icon. Each branch sets both the colour and the marker visibility, so a recycled tab never
 * keeps its old look.
 */
package com.lanvedex.main.index.adapter

import android.view.View

import androidx.core.content.ContextCompat

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.index.IndexCategoryEntity
import kotlinx.android.synthetic.main.item_index_good_tab.view.*

class StoreTabViewHolder(itemView: View) : BaseViewHolder<IndexCategoryEntity>(itemView) {

    override fun bind(element: IndexCategoryEntity) {
        val str = element.classifyName
        // A name of five or more characters is cut to three plus an ellipsis, for example "ABCDE"
        // becomes "ABC…", while a four-character name stays whole. A null classifyName throws
        // here.
        if (str!!.length >= 5) {
            containerView.tv_name.text = str.take(3) + "…"
        } else {
            containerView.tv_name.text = str
        }

        if (element.isSelected) {
            containerView.tv_name.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_theme_main))
            containerView.iv_tag.visibility = View.VISIBLE
        } else {
            containerView.iv_tag.visibility = View.GONE
            containerView.tv_name.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_title))
        }
    }

    companion object {

        const val LAYOUT = R.layout.item_index_good_tab
    }
}
