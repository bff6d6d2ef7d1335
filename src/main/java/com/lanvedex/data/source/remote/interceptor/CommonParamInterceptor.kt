/*
 * Stamps every outgoing OkHttp request with a constant platform header and the OS version, app
 * version and device name given at construction, then continues the chain with the rebuilt
 * request.
 */
package com.lanvedex.data.source.remote.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class CommonParamInterceptor(osVersion: String, appVersion: String, deviceName: String) : Interceptor {

    private val osVersion = osVersion
    private val appVersion = appVersion
    private val deviceName = deviceName

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        // header() replaces any same-named header instead of adding a duplicate.
        val newRequest = request.newBuilder()
                .header("platform", "1")
                .header("osVersion", osVersion)
                .header("appVersion", appVersion)
                .header("deviceName", deviceName)
                .method(request.method, request.body)
                .build()

        return chain.proceed(newRequest)

    }
}
