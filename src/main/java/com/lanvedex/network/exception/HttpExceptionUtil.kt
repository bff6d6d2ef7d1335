/*
 * Converts any Throwable into HttpResultException, one type carrying a string code and message,
 * after printing its stack trace. An existing HttpResultException is copied rather than returned,
 * with its message replaced for the token-refresh and unknown codes. Network failures and Retrofit
 * HTTP errors map to NETWORK_ERROR, ApiException keeps its code and displayMessage, and anything
 * else becomes UNKNOWN.
 */
package com.lanvedex.network.exception

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

class HttpExceptionUtil {
    companion object {
        /**
         * 转换为自定义异常
         */
        fun handleException(e: Throwable): HttpResultException {
            e.printStackTrace()
            var httpException: HttpResultException
            if (e is HttpResultException) {
                httpException = HttpResultException(e.errorCode, e.msg)
                if (HttpResultException.REFRESH_TOKEN_FAILED == httpException.errorCode) {
                    httpException.msg = "登录失效，请重新登录"
                }
                if (HttpResultException.UNKNOWN == httpException.errorCode) {
                    httpException.msg = "网络异常请稍后再试"
                }
            } else if (e is ConnectException
                || e is SocketTimeoutException
                || e is UnknownHostException
                || e is HttpException) {
                httpException = HttpResultException(HttpResultException.NETWORK_ERROR, "网络异常请稍后再试")
            } else if (e is ApiException) {
                // A null code becomes the string "null".
                httpException = HttpResultException(e.code.toString(), e.displayMessage)
            } else {
                httpException = HttpResultException(HttpResultException.UNKNOWN, "网络异常请稍后再试")
            }
            return httpException
        }
    }
}
