package com.lanvedex.util

import android.content.Context
import com.fenlatra.utils.DeviceInfoUtil

/**
 * Sizes in pixels of the given context's screen.
 */
object DensityUtils {

    fun dp2px(context: Context, dpValue: Float): Int {
        return DeviceInfoUtil.dp2px(context, dpValue)
    }

    fun getScreenWidth(context: Context): Int {
        return DeviceInfoUtil.getMetrics(context).widthPixels
    }

    /**
     * The height the app can use, without the system bars the platform keeps for itself.
     */
    fun getScreenHeight(context: Context): Int {
        return DeviceInfoUtil.getMetrics(context).heightPixels
    }
}
