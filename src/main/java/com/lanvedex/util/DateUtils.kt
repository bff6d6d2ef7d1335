/*
 * Formats epoch-millisecond timestamps into date strings. A new SimpleDateFormat is built for each
 * call, except for the shared date-only formatter.
 */
package com.lanvedex.util

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    private const val FORMAT = "yyyy年MM月dd日 HH:mm"
    private val birthDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    @SuppressLint("SimpleDateFormat")
    fun getFormatDate(time: Long, format: String): String {
        return SimpleDateFormat(format).format(
            Date(
                time
            )
        )
    }

    @SuppressLint("SimpleDateFormat")
    fun getStringDate(time: Long): String {
        return SimpleDateFormat(FORMAT).format(Date(time))
    }

    @SuppressLint("SimpleDateFormat")
    fun formatBirth(timeMillis: String): String? {
        // An empty string formats time zero instead of being parsed. A non-numeric string makes
        // toLong throw NumberFormatException.
        return if (timeMillis.isEmpty()) SimpleDateFormat(FORMAT).format(Date(0)) else SimpleDateFormat(FORMAT).format(
            Date(timeMillis.toLong())
        )
    }

    /**
     * This overload uses the yyyy-MM-dd pattern, unlike the String overload, which uses FORMAT
     * with hour and minute.
     */
    fun formatBirth(time: Long): String {
        return birthDateFormat.format(time)
    }
}
