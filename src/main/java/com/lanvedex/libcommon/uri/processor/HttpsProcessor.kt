/*
 * Opens an https Uri in the web route, passing the whole Uri string as w_u and an empty w_t, and
 * always returns true.
 */
package com.lanvedex.libcommon.uri.processor

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvedex.libcommon.uri.IUriProcessor

class HttpsProcessor : IUriProcessor {
    override fun getSchema(): String {
        return IUriProcessor.SCHEMA_HTTPS
    }

    override fun getHost(): String {
        // Because of the empty host, the dispatcher's exact host match would pair this only with
        // an https Uri whose host is an empty string.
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
