package com.lanvedex.libcommon.utils

import java.util.Calendar

/**
 * 消息时间格式
 */
class DateUtils {
    companion object {

        /**
         * Shows a time in milliseconds the way message lists do: "14:05" today, "昨天 14:05"
         * yesterday, "03-08 14:05" earlier this year and "2019-03-08 14:05" before that. Days are
         * taken in the device's time zone.
         */
        fun formateMessageDate(time: Long): String {
            val now = Calendar.getInstance()
            val then = Calendar.getInstance().apply { timeInMillis = time }
            val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
            val pattern = when {
                isSameDay(now, then) -> "HH:mm"
                isSameDay(yesterday, then) -> "昨天 HH:mm"
                now.get(Calendar.YEAR) == then.get(Calendar.YEAR) -> "MM-dd HH:mm"
                else -> "yyyy-MM-dd HH:mm"
            }
            return com.lanvedex.util.DateUtils.getFormatDate(time, pattern)
        }

        private fun isSameDay(a: Calendar, b: Calendar): Boolean {
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
        }
    }
}
