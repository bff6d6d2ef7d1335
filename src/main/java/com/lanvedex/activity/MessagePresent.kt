/*
 * Presenter for the message screen that links itself to its view at construction and forwards
 * lifecycle callbacks to the interface defaults. onViewStart fills the view with sample rows, and
 * getRecentContacts reads the recent contact list from NimUIKit.
 */
package com.lanvedex.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.netease.nim.uikit.api.NimUIKit
import com.lanvedex.data.entity.activity.Message

class MessagePresent(val view: ActivityContract.View) : ActivityContract.Present {

    private val messaegList: ArrayList<Message> = ArrayList()

    /**
     * Registers this presenter on the view, so the view and presenter point at each other.
     */
    init {
        view.presenter = this
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super<ActivityContract.Present>.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super<ActivityContract.Present>.detachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super<ActivityContract.Present>.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super<ActivityContract.Present>.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super<ActivityContract.Present>.onViewStop()
    }

    /**
     * Builds one ActivityCategory header plus 20 identical Message rows, 21 items in all, and
     * passes them to the view.
     */
    override fun onViewStart() {
        val list=ArrayList<Any>()
        list.add(ActivityCategory(""))
        for(item in 0 until 20) list.add(Message("标题", "消息", "19:00"))
        view.setMessageList(list)
    }

    override fun onViewDestroy() {

    }

    override fun getRecentContacts() {
        val recentContacts = NimUIKit.getRecentContactList()
        for (recentContact in recentContacts) {
        }
    }
}
