/*
 * Implements the message presenter, which registers itself as the view's presenter when
 * constructed. When onViewStart runs, it hands the view an empty Message list. Its other lifecycle
 * overrides defer to the BasePresenter defaults.
 */
package com.lanvedex.main.message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.data.entity.activity.Message

class MessagePresent(val view: MessageContract.View) : MessageContract.Present {

    private val messaegList: ArrayList<Message>

    init {
        // Because of this assignment, constructing the presenter with a view is enough to wire the
        // two together.
        view.presenter = this
        messaegList = ArrayList<Message>()
    }

    override fun getRecentContacts() {

    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    override fun onViewStart() {
        // A new empty list on each start, so the view's adapter is reset rather than left with
        // earlier data.
        val list : List<Message> = ArrayList()
        view.setMessageList(list)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    override fun onViewDestroy() {

    }
}
