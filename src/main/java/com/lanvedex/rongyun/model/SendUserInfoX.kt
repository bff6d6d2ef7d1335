/*
 * Holds a sender's id, name and portrait as non-null strings.
 */
package com.lanvedex.rongyun.model

data class SendUserInfoX(
    val id: String,
    val name: String,
    val portrait: String
)
