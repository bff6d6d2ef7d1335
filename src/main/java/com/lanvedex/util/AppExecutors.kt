/*
 * Posts runnables to the main looper's message queue, either at once or after a delay, through one
 * shared handler.
 */
package com.lanvedex.util

import android.os.Handler
import android.os.Looper

object AppExecutors {
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    fun runOnMain(runnable: Runnable) {
        mainThreadHandler.post(runnable)
    }

    fun runOnMainDelay(runnable: Runnable, delayMillis: Long) {
        mainThreadHandler.postDelayed(runnable, delayMillis)
    }
}
