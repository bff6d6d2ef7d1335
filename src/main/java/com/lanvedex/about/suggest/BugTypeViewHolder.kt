/*
 * Binds a feedback type to its row, showing its name and copying its selected flag onto the
 * TextView's selected state.
 */
package com.lanvedex.about.suggest

import android.view.View
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.feedback.FeedBackType

class BugTypeViewHolder(val itemView: View) : BaseViewHolder<FeedBackType>(itemView) {
    override fun bind(element: FeedBackType) {
        containerView!!.findViewById<TextView>(R.id.tv_bug_item).apply {
            text = element.name
        }
        // containerView is asserted non-null, so bind throws if it runs before the container view
        // is set.
        containerView!!.findViewById<TextView>(R.id.tv_bug_item).isSelected = element.selected
    }

    companion object {
        const val LAYOUT = R.layout.item_bug_type
    }
}
