package com.fenlatra.utils

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtil {

    /**
     * True when the active network is connected. It says nothing about whether a server can be
     * reached through it.
     */
    @Suppress("DEPRECATION")
    fun isNetWorkActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
