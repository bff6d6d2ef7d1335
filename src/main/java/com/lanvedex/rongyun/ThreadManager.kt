package com.lanvedex.rongyun

import android.os.Handler
import android.os.Looper

/**
 * 线程管理: tells the main thread apart and posts work to it.
 */
class ThreadManager private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    val isInMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Posted even from the main thread, so it runs after the current work.
     */
    fun runOnUIThread(runnable: () -> Unit) {
        mainHandler.post { runnable() }
    }

    companion object {
        private val lazyInstance by lazy { ThreadManager() }

        fun getInstance(): ThreadManager = lazyInstance
    }
}
