/*
 * Account-set flags are string codes, matched by text rather than numeric value.
 */
package com.lanvedex.libcommon.entity

object SetAccount {
    /**
     * 未设置
     */
    const val NOT_SET = "0"
    /**
     * 已设置
     */
    const val SET = "1"
}
