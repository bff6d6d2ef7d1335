/*
 * Pairs the message screen view, fed a mixed item list, with a presenter that loads recent
 * contacts.
 */
package com.lanvedex.activity

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface ActivityContract{

    interface View : BaseView<Present> {

        fun setMessageList(messageList: List<Any>)
    }

    interface Present : BasePresenter {

        fun getRecentContacts()
    }
}
