/*
 * Holds the string codes "0" for NOT_SET and "1" for SET.
 */
package com.lanvedex.data.entity.userinfo

object SelfPwd{
    const val NOT_SET = "0"
    const val SET = "1"
}
