package com.lanvedex.lib_oss.upload.listener

/**
 * Hears one upload to OSS. The calls come from the OSS client's own threads, not the main thread.
 */
interface UploadListener {

    /**
     * @param currentSize bytes sent so far
     * @param totalSize bytes of the whole file
     */
    fun uploadProgress(currentSize: Long, totalSize: Long)

    /**
     * @param serverCallbackReturnBody the public URL of the uploaded file; empty when the bucket
     * has no known address
     */
    fun uploadSuccess(serverCallbackReturnBody: String?)

    fun uploadFailed()
}
