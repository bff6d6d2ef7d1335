/*
 * Both codes are strings, so callers compare them as text, not integers.
 */
package com.lanvedex.libcommon.entity

object SelfPwd {
    /**
     * 未设置
     */
    const val NOT_SET = "0"
    /**
     * 已设置
     */
    const val SET = "1"
}
