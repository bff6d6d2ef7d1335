/*
 * Check status codes are held as string constants, so compare them against strings, not integers.
 */
package com.lanvedex.data.entity.store

//0 未检查 1检查通过    2检测不通过

object CheckStatus {
    const val UNCHECK = "0"
    const val CHECK_PASS = "1"
    const val CHECK_UNPASS = "2"
}
