/*
 * Review state codes kept as strings; the not-uploaded state is "-1", apart from "0" and "1".
 */
package com.lanvedex.data.entity.userinfo

object BankStatus {
    const val NOT_REVIEW = "0"
    const val REVIEW     = "1"
    const val NOT_UPLOAD = "-1"
}
