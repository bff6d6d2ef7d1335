/*
 * Supplies the observer that base activity and fragments register.
 */
package com.lanvedex.base

import androidx.lifecycle.LifecycleObserver

/**
 * View 实现此接口，在其中注册对应的Presenter
 */
interface ILifecycleObserverProvider {

    fun getLifecycleObserver(): LifecycleObserver
}
