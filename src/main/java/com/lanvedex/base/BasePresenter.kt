/*
 * Presenter contract that is a lifecycle observer: its empty default hooks run on the owner's
 * create, start, resume, stop and destroy events once it is registered.
 */
package com.lanvedex.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

interface BasePresenter : LifecycleObserver {

    /**
     * Annotation-based callbacks are called by the lifecycle library when this observer is added
     * to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onViewCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onViewStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onViewResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onViewStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onViewDestroy() {
    }

    /**
     * The base views do not call this method; they register the presenter through
     * getLifecycleObserver.
     */
    fun attachLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun detachLifecycle(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
    }
}
