package com.lanvedex.widget.banner

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * A main-thread Handler that keeps posted runnables only weakly in the message queue. The strong
 * references live in this object, so a runnable that captures a fragment lives as long as the
 * fragment holding this handler, and a pending auto-play task cannot keep a closed page alive.
 */
class WeakHandler {

    private val handler = Handler(Looper.getMainLooper())
    private val runnables = HashMap<Runnable, WeakRunnable>()

    fun post(runnable: Runnable): Boolean {
        return handler.post(wrap(runnable))
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean {
        return handler.postDelayed(wrap(runnable), delayMillis)
    }

    /**
     * Removes every pending post of this runnable.
     */
    fun removeCallbacks(runnable: Runnable) {
        runnables.remove(runnable)?.let { handler.removeCallbacks(it) }
    }

    private fun wrap(runnable: Runnable): WeakRunnable {
        return runnables.getOrPut(runnable) { WeakRunnable(runnable) }
    }

    private class WeakRunnable(runnable: Runnable) : Runnable {
        private val reference = WeakReference(runnable)

        override fun run() {
            reference.get()?.run()
        }
    }
}
