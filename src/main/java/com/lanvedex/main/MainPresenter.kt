/*
 * Presenter for the main screen whose lifecycle hooks all defer to the BasePresenter defaults.
 * Creating it links both sides, because the init block stores the view and makes this instance the
 * view's presenter. The annotated methods run on the matching lifecycle events once the presenter
 * observes a Lifecycle.
 */
package com.lanvedex.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

class MainPresenter(view: MainContract.View) : MainContract.Presenter {

    var view: MainContract.View

    init {
        this.view = view

        // After this step the view's presenter property refers to this instance, so the caller
        // needs no separate assignment.
        this.view.presenter = this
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

    /**
     * This runs on ON_DESTROY.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    override fun onViewDestroy() {
        super.onViewDestroy()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }
}
