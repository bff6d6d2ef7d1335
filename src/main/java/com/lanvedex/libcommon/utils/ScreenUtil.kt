package com.lanvedex.libcommon.utils

import android.content.Context
import com.fenlatra.utils.DeviceInfoUtil

object ScreenUtil {

    /**
     * Rounds to the nearest pixel, with the density of the given context.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        return DeviceInfoUtil.dp2px(context, dpValue)
    }
}
