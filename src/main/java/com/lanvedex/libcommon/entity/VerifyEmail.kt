/*
 * Email verification state is a string code, "0" or "1", compared as text.
 */
package com.lanvedex.libcommon.entity

object VerifyEmail {
    /**
     * 未验证
     */
    const val NOT_VERIFY = "0"
    /**
     * 已验证
     */
    const val VERIFY = "1"
}
