/*
 * Account status codes are strings, so compare them as strings, not numbers.
 */
package com.lanvedex.libcommon.entity

/**
 * 账号状态
 */
object AccountStatus {
    // 正常
    const val NORMAL = "0"

    // 禁用
    const val DISABLE = "1"

    const val FREEZE = "2"
}
