/*
 * Subclasses the RongCloud IMKit conversation list adapter so that rows for the private
 * conversations with lanvedex_logistics and lanvedex_notice are not bound. Callers can still find
 * the positions of those two conversations, append a batch of conversations, or clear the list,
 * and each change triggers a full refresh.
 */
package com.lanvedex.rongyun.ui.list

import android.content.Context
import android.view.View

import io.rong.imkit.model.UIConversation
import io.rong.imkit.widget.adapter.ConversationListAdapter
import io.rong.imlib.model.Conversation

class WjpConversationListAdapter(context: Context) : ConversationListAdapter(context) {
    override fun bindView(v: View?, position: Int, data: UIConversation?) {
        // When data is null, both comparisons are false, so the row is bound by the superclass;
        // for the two fixed sender ids the view is left untouched.
        if (data?.conversationSenderId == "lanvedex_logistics" ||
                data?.conversationSenderId == "lanvedex_notice") {
            //物流和通知会话不在此绑定
        } else {
            super.bindView(v, position, data)
        }
    }

    fun getLogisticPosition(): Int {
        return findPosition(Conversation.ConversationType.PRIVATE, "lanvedex_logistics")
    }
    fun getNoticePosition(): Int {
        return findPosition(Conversation.ConversationType.PRIVATE, "lanvedex_notice")
    }
    fun addList(conversationList: List<UIConversation>) {
        addCollection(conversationList)
        notifyDataSetChanged()
    }
    fun getListSize():Int{
        return a.size
    }
    fun clearData(){
        super.clear()
        notifyDataSetChanged()
    }
    //获取会话列表
    fun getList():List<UIConversation>?{
        return a
    }
}
