/*
 * Pairs a payload with a load status and a numeric code; success and loading both use the
 * NONE_ERROR code.
 */
package com.lanvedex.rongyun.model

import com.lanvedex.rongyun.common.ErrorCode

data class Resource<T>(var status: Status, var data: T?, var code: Int, var message: String = "") {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, ErrorCode.NONE_ERROR.code)
        }

        /**
         * The message keeps its empty default here, so only the passed code describes the error.
         */
        fun <T> error(code: Int, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, code)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, ErrorCode.NONE_ERROR.code)
        }
    }
}
