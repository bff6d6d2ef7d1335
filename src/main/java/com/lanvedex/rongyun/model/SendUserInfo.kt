/*
 * Wraps one SendUserInfoX under a single field named sendUserInfo.
 */
package com.lanvedex.rongyun.model

data class SendUserInfo(
    val sendUserInfo: SendUserInfoX
)
