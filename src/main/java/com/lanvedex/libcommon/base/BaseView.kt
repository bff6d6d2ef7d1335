/*
 * Ties a view to its presenter, which doubles as its lifecycle observer.
 */
package com.lanvedex.libcommon.base

import androidx.lifecycle.LifecycleObserver

interface BaseView<T : BasePresenter> : IProgressView, ILifecycleObserverProvider {
    var presenter: T

    override fun getLifecycleObserver(): LifecycleObserver = presenter
}
