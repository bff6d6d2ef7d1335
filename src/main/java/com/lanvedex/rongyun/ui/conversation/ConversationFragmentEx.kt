package com.lanvedex.rongyun.ui.conversation

import io.rong.imkit.fragment.ConversationFragment

/**
 * 会话界面: the kit's chat, with a listener for the announcement bar of customer-service
 * conversations.
 */
class ConversationFragmentEx : ConversationFragment() {

    private var onShowAnnounceListener: OnShowAnnounceListener? = null

    fun setOnShowAnnounceBarListener(listener: OnShowAnnounceListener?) {
        onShowAnnounceListener = listener
    }

    interface OnShowAnnounceListener {
        fun onShowAnnounceView(announceMsg: String?, annouceUrl: String?)
    }
}
