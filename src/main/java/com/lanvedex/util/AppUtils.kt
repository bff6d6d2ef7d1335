package com.lanvedex.util

import android.annotation.SuppressLint
import android.content.Context

/**
 * The application context under this package's name. It is the context that
 * com.lanvedex.libcommon.utils.AppUtils holds, so the Application sets it once for both.
 */
@SuppressLint("StaticFieldLeak")
object AppUtils {

    var context: Context
        @JvmName("contextValue") get() = com.lanvedex.libcommon.utils.AppUtils.context
        set(value) {
            com.lanvedex.libcommon.utils.AppUtils.context = value
        }

    fun getContext(): Context = context
}
