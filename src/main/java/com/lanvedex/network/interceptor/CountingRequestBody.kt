/*
 * Wraps an OkHttp request body so that each chunk written to the network is counted and reported
 * to an optional upload listener. Length and content type come straight from the wrapped body.
 */
package com.lanvedex.network.interceptor

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class CountingRequestBody(private var delegate: RequestBody, var listener: UploadProgressListener? = null) : RequestBody() {
    override fun contentLength(): Long {
        return  delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = CountingSink(sink).buffer()
        delegate.writeTo(bufferedSink)
        // The flush sends bytes still held in the buffer through CountingSink, so the last
        // progress call happens before writeTo returns.
        bufferedSink.flush()
    }

    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten = 0L
        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            // By OkHttp convention, contentLength() is -1 when the wrapped body's length is
            // unknown.
            listener?.onRequestProgress(bytesWritten, contentLength())
        }
    }
}
