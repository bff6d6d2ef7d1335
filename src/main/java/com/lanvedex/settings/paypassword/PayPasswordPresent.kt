/*
 * Presenter for the pay-password screen. It sets itself as its view's presenter and passes each
 * lifecycle callback and attach or detach call to the BasePresenter defaults, with no logic of its
 * own.
 */
package com.lanvedex.settings.paypassword

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

class PayPasswordPresent(private val payPwdView: PayPasswordContract.View) : PayPasswordContract.Present {

    init {
        // Constructing the presenter is enough to set it on the view.
        payPwdView.presenter = this
    }

    /**
     * These annotations take effect only when this object is registered as an observer of a
     * Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onViewDestroy() {
        super.onViewDestroy()
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }
}
