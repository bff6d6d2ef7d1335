/*
 * Formats a millisecond timestamp with a caller-given SimpleDateFormat pattern under the Chinese
 * locale.
 */
package com.lanvedex.libcommon.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FormatUtils {
    companion object {
        fun formatDate(type: String, startTime: Long): String {
            return SimpleDateFormat(type, Locale.CHINA).format(Date(startTime))
        }
    }
}
