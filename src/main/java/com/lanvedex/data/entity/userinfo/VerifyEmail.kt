/*
 * String flags telling whether the account's email address has been verified.
 */
package com.lanvedex.data.entity.userinfo

/**
 * 邮箱是否验证
 */
object VerifyEmail {

    const val NOT_VERIFY = "0"
    const val VERIFY = "1"

}
