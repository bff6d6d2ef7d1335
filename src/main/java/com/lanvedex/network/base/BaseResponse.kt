/*
 * Wraps each server reply with a status code, payload and message.
 */
package com.lanvedex.network.base

import kotlinx.serialization.Serializable

/**
 * 基础请求返回
 *
 */
@Serializable
data class BaseResponse<out T>(
        val code: String? = "",
        val data: T? = null,
        val msg: String? = ""
) {
    /**
     * True only for code "000"; null counts as failure.
     */
    val isOk get() = "000" == code
}
