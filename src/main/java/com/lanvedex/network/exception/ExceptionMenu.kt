/*
 * Resolves a backend error code to an ErrorCode entry. For the unknown code and for 1057 it also
 * stores msg on that entry, which requires msg to be non-null; since enum entries are shared
 * instances, the stored text stays for later lookups. Any other code takes the first entry whose
 * code matches, else UNKNOWN_CODE.
 */
package com.lanvedex.network.exception

import com.lanvedex.network.exception.errorcode.ErrorCode

/**
 *
 * Describe : 定义和后台配置的错误码
 */
object ExceptionMenu {
    const val REFRESH_TOKEN_ERROR = HttpResultException.REFRESH_TOKEN_FAILED //token刷新失败
    fun getHandMessage(code: Int?, msg: String?): ErrorCode {
        return if (code == ErrorCode.UNKNOWN_CODE.code.toInt()) {
            ErrorCode.UNKNOWN_CODE.also {
                it.message = msg!!
            }
        } else if (code == 1057) {
            ErrorCode.STORE_ACTIVITY_INVALID.also {
                it.message = msg!!
            }
        } else {
            val codes = ErrorCode.values().toList()
            // 取错误码与 code 一致的项
            val match = codes.mapNotNull {
                if (code != null && it.code.toInt() == code) it
                else null
            }
            if (match.isEmpty()) {
                ErrorCode.UNKNOWN_CODE
            } else {
                match[0]
            }
        }

    }
}
