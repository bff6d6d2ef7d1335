/*
 * String codes for an account's state: normal, disabled or frozen.
 */
package com.lanvedex.data.entity.userinfo

object AccountStatus {
    const val NORMAL = "0"
    const val DISABLE = "1"
    const val FREEZE = "2"
}
