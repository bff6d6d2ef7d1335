/*
 * Binds an index tool entry to its row by loading the entry's image into the cover with Glide and
 * setting its caption text.
 */
package com.lanvedex.main.index.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.item_index_tools.view.*

class IndexToolViewHolder(itemView: View) : BaseViewHolder<IndexToolEntity>(itemView) {

    override fun bind(element: IndexToolEntity) {
        // Passing an Int to Glide's load loads it as a resource id, not a URL.
        Glide.with(itemView)
                .load(element.src)
                .into(containerView.iv_tool_cover)

        containerView.tv_tool_desc.text = element.desc
    }

    companion object {

        const val LAYOUT = R.layout.item_index_tools
    }
}
