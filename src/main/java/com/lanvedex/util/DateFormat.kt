/*
 * Formats epoch milliseconds as a date-only or a date-and-time string in the default locale, using
 * two shared SimpleDateFormat instances.
 */
package com.lanvedex.util

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormat {
    private val birthDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val longDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    fun formatBirth(time: Long): String {
        return birthDateFormat.format(time)
    }

    fun formatLongDate(time: Long): String {
        return longDateFormat.format(time)
    }
}
