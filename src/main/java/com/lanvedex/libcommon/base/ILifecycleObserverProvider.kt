/*
 * Returns a LifecycleObserver; BaseView implements it by returning its presenter.
 */
package com.lanvedex.libcommon.base

import androidx.lifecycle.LifecycleObserver

interface ILifecycleObserverProvider {
    fun getLifecycleObserver(): LifecycleObserver
}
