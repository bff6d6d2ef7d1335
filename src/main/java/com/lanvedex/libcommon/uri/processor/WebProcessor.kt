/*
 * Opens an http Uri in the web route with the full Uri string as w_u and an empty w_t, always
 * returning true. The dispatcher also calls a fresh instance directly for every http and https
 * Uri.
 */
package com.lanvedex.libcommon.uri.processor

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvedex.libcommon.uri.IUriProcessor

class WebProcessor : IUriProcessor {
    override fun getSchema(): String {
        return IUriProcessor.SCHEMA_HTTP
    }

    override fun getHost(): String {
        return ""
    }

    override fun process(context: Context, uri: Uri): Boolean {
        ARouter
            .getInstance()
            .build("/setting/web")
            .withString("w_u", uri.toString())
            .withString("w_t", "")
            .navigation()
        return true
    }
}
