/*
 * Replaces each response body with a wrapper that reports read progress. Progress fires only as
 * the caller consumes the body, not inside this interceptor.
 */
package com.lanvedex.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DownloadProgressInterceptor(var progressListener: DownloadProgressListener? = null) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request: Request = chain.request()
        val response = chain.proceed(request)

        return response.newBuilder()
          .body(DownloadProgressResponseBody(response.body!!, progressListener))
          .build()
    }
}
