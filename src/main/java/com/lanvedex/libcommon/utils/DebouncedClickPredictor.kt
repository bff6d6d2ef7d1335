package com.lanvedex.libcommon.utils

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * 节流防重复点击: a view's click counts only if the last counted click on that view is at least
 * [CLICK_INTERVAL] ms old. Each view has its own time, so tapping two buttons in a row is not held
 * back.
 */
object DebouncedClickPredictor {
    private const val CLICK_INTERVAL = 500L

    /**
     * Weak keys, so a view that is gone does not stay in memory.
     */
    private val lastClickTimes = WeakHashMap<View, Long>()

    fun shouldDoClick(view: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[view]
        if (last != null && now - last < CLICK_INTERVAL) {
            return false
        }
        lastClickTimes[view] = now
        return true
    }
}
