/*
 * Turns any Throwable from a network call into one of three app exceptions, each with a numeric
 * code and displayMessage text. handleException tests the types in a fixed order and the first
 * match wins: Retrofit HttpException, then ServerException, then JSON or number parse failures,
 * then connection and timeout failures, then everything else. Only ApiException returns
 * displayMessage from message; NetworkException and DataParseException keep the text in
 * displayMessage alone.
 */
package com.lanvedex.network.exception

import android.net.ParseException

import com.squareup.moshi.JsonDataException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import kotlinx.serialization.json.JsonDecodingException

import org.json.JSONException

import retrofit2.HttpException

/**
 *
 * Describe : 统一处理异常的管理类
 *
 */
object ExceptionEngine {
    //对应HTTP的状态码
    private const val UNAUTHORIZED = 401
    private const val FORBIDDEN = 403
    private const val NOT_FOUND = 404
    private const val REQUEST_TIMEOUT = 408
    private const val INTERNAL_SERVER_ERROR = 500
    private const val BAD_GATEWAY = 502
    private const val SERVICE_UNAVAILABLE = 503
    private const val GATEWAY_TIMEOUT = 504
    fun handleException(e: Throwable): Exception {
        val exception: Exception
        if (e is HttpException) {           //HTTP错误
            exception = NetworkException(e, 1003)
            when (e.code()) {
                // Every status, listed or not, gets the same text, so the named constants above do
                // not change the outcome.
                UNAUTHORIZED, FORBIDDEN, NOT_FOUND, REQUEST_TIMEOUT, GATEWAY_TIMEOUT, INTERNAL_SERVER_ERROR, BAD_GATEWAY, SERVICE_UNAVAILABLE -> exception.displayMessage = "网络错误"  //均视为网络错误
                else -> exception.displayMessage = "网络错误"  //均视为网络错误
            }
        } else if (e is ServerException) {    //服务器返回的错误
            exception = ApiException(e, e.code?.toInt())
            // A server code equal to "999" gets the generic text; any other code passes the
            // server's own msg through, and if that is null, message falls back to the cause's.
            if (e.code == HttpResultException.UNKNOWN) {
                exception.displayMessage = "网络不可用"
            } else {
                exception.displayMessage = e.msg
            }
        } else if (e is JsonDecodingException || e is JSONException || e is JsonDataException || e is NumberFormatException || e is ParseException) {
            exception = DataParseException(e, 1001)
            exception.displayMessage = "网络不可用"
        } else if (e is ConnectException
                || e is TimeoutException
                || e is SocketTimeoutException) {             //均视为网络错误
            exception = NetworkException(e, 1002)
            exception.displayMessage = "网络不可用"
        } else if (e is UnknownHostException) {                    //均视为网络错误
            exception = NetworkException(e, 1002)
            exception.displayMessage = "网络不可用"
        } else {
            // Anything unmatched, including unexpected runtime errors, becomes an ApiException
            // with code 1000.
            exception = ApiException(e, 1000)
            exception.displayMessage = "网络不可用"
        }
        return exception
    }
}
