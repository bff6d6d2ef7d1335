package com.lanvedex.libcommon.entity

/**
 * 账号删除
 */
object AccountDelete {
    // 未删除
    const val NO = "0"

    // 已删除
    const val YES = "1"
}
