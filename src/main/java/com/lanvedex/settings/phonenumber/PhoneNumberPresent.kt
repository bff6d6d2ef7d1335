/*
 * Presenter for the phone-number host screen, holding no state and no logic of its own.
 * Construction registers it on the view, and each lifecycle callback only delegates to the
 * interface defaults.
 */
package com.lanvedex.settings.phonenumber

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

class PhoneNumberPresent(phoneNumberView: PhoneNumberContract.View) : PhoneNumberContract.Present {

    /**
     * The view parameter is not stored, so after this assignment the presenter keeps no reference
     * to it.
     */
    init {
        phoneNumberView.presenter = this
    }
    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    override fun onViewDestroy() {
        super.onViewDestroy()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    /**
     * ON_START is mapped here, and the callback adds nothing to the default.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }
}
