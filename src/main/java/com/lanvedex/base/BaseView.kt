/*
 * Makes a view's presenter the lifecycle observer that base classes register.
 */
package com.lanvedex.base

import androidx.lifecycle.LifecycleObserver

interface BaseView<T : BasePresenter> : ILifecycleObserverProvider, IProgressView {

    var presenter: T

    override fun getLifecycleObserver(): LifecycleObserver = presenter
}
