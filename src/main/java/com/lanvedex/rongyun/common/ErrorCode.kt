package com.lanvedex.rongyun.common

/**
 * Codes carried by Resource; NONE_ERROR marks success and loading.
 */
enum class ErrorCode(val code: Int) {
    NONE_ERROR(0)
}
