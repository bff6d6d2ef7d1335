/*
 * Uses the same "1"/"0" string codes as SelfPwd, listing SET first.
 */
package com.lanvedex.data.entity.userinfo

object SetAccount{
    const val SET = "1"
    const val NOT_SET = "0"
}
