/*
 * Makes a presenter a lifecycle observer whose empty default hooks run on the matching create,
 * start, resume, stop and destroy events once attached; implementers override only the hooks they
 * need.
 */
package com.lanvedex.libcommon.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

interface BasePresenter : LifecycleObserver {
    fun attachLifecycle(lifecycle: Lifecycle) = lifecycle.addObserver(this)

    /**
     * Pass the same Lifecycle given to attachLifecycle to stop further event callbacks.
     */
    fun detachLifecycle(lifecycle: Lifecycle) = lifecycle.removeObserver(this)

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
}
