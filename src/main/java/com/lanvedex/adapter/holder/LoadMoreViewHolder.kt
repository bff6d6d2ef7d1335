/*
 * Shows the load-more footer row and sets its text from the item's FooterStatus code.
 */
package com.lanvedex.adapter.holder

import android.view.View
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.FooterViewHolder
import com.lanvedex.adapter.entity.FooterStatus
import com.lanvedex.adapter.entity.LoadMore

class LoadMoreViewHolder(itemView: View) : FooterViewHolder<LoadMore>(itemView) {

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_load_more

    }

    override fun bind(element: LoadMore) {
        val loadText: TextView = containerView.findViewById(R.id.tv_load_more)
        // STATUS_NORMAL, STATUS_UNDEFINE and any other code fall to the else branch, so they show
        // the same text as STATUS_LOADING.
        val textId = when (element.status) {
            FooterStatus.STATUS_LOADING -> {
                R.string.loading_status
            }
            FooterStatus.STATUS_NO_MORE_DATA -> {
                R.string.no_more_data
            }
            FooterStatus.STATUS_ERROR -> {
                R.string.load_error
            }
            else -> {
                R.string.loading_status
            }
        }
        loadText.setText(textId)

    }


}
