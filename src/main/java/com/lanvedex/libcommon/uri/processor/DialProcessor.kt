package com.lanvedex.libcommon.uri.processor

import android.content.Context
import android.net.Uri

import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.libcommon.uri.IUriProcessor

/**
 * 对lanvedex://dial?phone=
 */
class DialProcessor : IUriProcessor {
    override fun getSchema(): String {
        return IUriProcessor.SCHEMA_LANVEDEX
    }

    override fun getHost(): String {
        return "dial"
    }

    /**
     * A missing phone returns false so the next match can try; the dialer opens with the number
     * and the user places the call.
     */
    override fun process(context: Context, uri: Uri): Boolean {
        val phone = uri.getQueryParameter("phone")
        phone?.let {
            SystemSkip.skipToDial(context, it)
            return true
        }
        return false
    }
}
