package com.lanvedex.data.entity.userinfo

/**
 * 账号是否已注销
 */
object AccountDelete {
    /** 未注销 */
    const val NO = "0"
    /** 已注销 */
    const val YES = "1"
}
