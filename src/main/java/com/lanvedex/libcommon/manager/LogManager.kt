package com.lanvedex.libcommon.manager

import android.util.Log
import com.lanvedex.libcommon.BuildConfig

/**
 * Logs only in debug builds; a release build writes nothing.
 */
object LogManager {

    fun logE(tag: String, msg: String) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, msg)
        }
    }
}
