/*
 * Wraps each request body in CountingRequestBody so that bytes sent are reported to the upload
 * listener. Requests that have no body pass through unchanged.
 */
package com.lanvedex.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class UpLoadProgressInterceptor(var progressListener: UploadProgressListener? = null) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // With no body there is nothing to count or wrap.
        if (request.body == null) {
            return chain.proceed(request)
        }
        val builder = request.newBuilder()
        builder.method(request.method, CountingRequestBody(request.body!!, progressListener))
        return chain.proceed(builder.build())
    }
}
