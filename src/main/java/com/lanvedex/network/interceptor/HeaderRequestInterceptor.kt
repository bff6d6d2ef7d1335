/*
 * Adds fixed client headers to every outgoing request. When the account is logged in and holds a
 * non-empty access token, it also adds a Bearer Authorization header.
 */
package com.lanvedex.network.interceptor

import com.lanvedex.libcommon.pref.AccountDataManager
import okhttp3.Interceptor
import okhttp3.Response

class HeaderRequestInterceptor(private val osVersion: String, private val appVersion: String, private val deviceName: String): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val requestBuilder = originRequest.newBuilder()
        // header() replaces any existing value with the same name instead of adding a second one.
        requestBuilder.header("platform", "1")
        requestBuilder.header("osVersion", osVersion)
        requestBuilder.header("appVersion", appVersion)
        requestBuilder.header("deviceName", deviceName)
        // A logged-in state with an empty token sends no Authorization header.
        if (AccountDataManager.isLogin() && AccountDataManager.accessToken.isNotEmpty()) {
            requestBuilder.header("Authorization", "Bearer ${AccountDataManager.accessToken}")
        }
        requestBuilder.method(originRequest.method, originRequest.body)
        return chain.proceed(requestBuilder.build())
    }
}
