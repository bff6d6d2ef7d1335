/*
 * Contract for one deep-link handler: it declares the scheme and host it claims, and process
 * reports whether it handled the given Uri.
 */
package com.lanvedex.libcommon.uri

import android.content.Context
import android.net.Uri

interface IUriProcessor{
    companion object {
        const val SCHEMA_LANVEDEX = "lanvedex"
        const val SCHEMA_HTTP = "http"
        const val SCHEMA_HTTPS = "https"
    }
    /**
     * 对应处理的链接scheme
     */
    fun getSchema(): String

    /**
     * 对应处理的链接host
     */
    fun getHost(): String

    /**
     * 路由处理逻辑，返回是否处理成功
     */
    fun process(context: Context, uri: Uri): Boolean

}
