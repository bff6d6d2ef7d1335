package com.fenlatra.utils

import android.content.Context
import android.util.DisplayMetrics

/**
 * Screen metrics of the given context. The activities fix their density in attachBaseContext, so
 * pass the screen's own context rather than the application's.
 */
object DeviceInfoUtil {

    fun getMetrics(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 14dp at density 2.75 gives 39.
     */
    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int {
        return (dpValue * getMetrics(context).density + 0.5f).toInt()
    }

    fun dp2px(context: Context, dpValue: Int): Int {
        return dp2px(context, dpValue.toFloat())
    }

    /**
     * Height of the system status bar in pixels, or 0 when the platform does not name one.
     */
    fun getStatusHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
