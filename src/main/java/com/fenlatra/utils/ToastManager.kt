package com.fenlatra.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

/**
 * Keeps one toast for the whole app: a new message replaces the one still on screen instead of
 * queueing behind it.
 */
@SuppressLint("StaticFieldLeak")
object ToastManager {
    private var toast: Toast? = null

    /**
     * The toast is built on the application context, so it does not hold the calling screen.
     * Empty text shows nothing.
     */
    fun showToast(context: Context, str: CharSequence?) {
        if (str.isNullOrEmpty()) {
            return
        }
        toast?.cancel()
        toast = Toast.makeText(context.applicationContext, str, Toast.LENGTH_SHORT).apply { show() }
    }
}
