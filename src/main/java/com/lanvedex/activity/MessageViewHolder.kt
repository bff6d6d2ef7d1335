/*
 * Binds a Message to its row, filling the title, message text and date views.
 */
package com.lanvedex.activity

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.activity.Message

/**
 *
 * activity[ACTIVITY]消息-viewHolder
 */
class MessageViewHolder(view: View) : BaseViewHolder<Message>(view) {

    /**
     * Looks up each TextView by id on every bind; the title goes into the view with id
     * tv_toolbar_title.
     */
    override fun bind(element: Message) {
        containerView.findViewById<TextView>(R.id.tv_toolbar_title).text = element.title
        containerView.findViewById<TextView>(R.id.description).text = element.message
        containerView.findViewById<TextView>(R.id.date).text = element.date
    }

    companion object {
        const val LAYOUT: Int = R.layout.item_activity_message
    }
}
