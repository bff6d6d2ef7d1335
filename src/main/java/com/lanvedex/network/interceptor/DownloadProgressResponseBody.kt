/*
 * Wraps a response body so that bytes are counted as they are read and the running total goes to
 * the listener. The counting source is built on the first source() call and reused after that, so
 * one counter covers the whole read.
 */
package com.lanvedex.network.interceptor

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

internal class DownloadProgressResponseBody(private val responseBody: ResponseBody, private val progressListener: DownloadProgressListener? = null) : ResponseBody() {

    private lateinit var bufferedSource: BufferedSource

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        // Without this check, each later call would build a new counting source whose total starts
        // again at zero.
        if (!this::bufferedSource.isInitialized) {
            bufferedSource = source(responseBody.source()).buffer()
        }
        return bufferedSource
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            var totalBytesRead = 0L

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0L
                // done is true only for the read that returns -1. For a 100-byte body, the last
                // calls are update(100, 100, false) and then update(100, 100, true).
                progressListener?.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
                return bytesRead
            }
        }
    }
}
