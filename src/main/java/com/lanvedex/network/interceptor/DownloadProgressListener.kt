/*
 * Callback with cumulative bytes read, total length and an end-of-stream flag.
 */
package com.lanvedex.network.interceptor

interface DownloadProgressListener {
    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
