/*
 * Defines the MVP contract pairing a message-list view with a presenter that loads recent
 * contacts.
 */
package com.lanvedex.main.message

import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface MessageContract {

    interface View : BaseView<Present> {

        fun setMessageList(messageList: List<Any>)
    }

    interface Present : BasePresenter {
        fun getRecentContacts()
    }
}
