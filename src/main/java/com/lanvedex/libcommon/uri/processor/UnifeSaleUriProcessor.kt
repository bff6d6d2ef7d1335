package com.lanvedex.libcommon.uri.processor

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.lanvedex.libcommon.uri.IUriProcessor

/**
 * 对wujinpu://promotion -> com.lanvedex.unifySale
 */
class UnifeSaleUriProcessor : IUriProcessor {
    override fun getSchema(): String {
        return IUriProcessor.SCHEMA_LANVEDEX
    }

    override fun getHost(): String {
        return "promotion"
    }

    private fun UnifeSale(context: Context, uri: Uri): Boolean {
        // The intent targets the component directly and carries nothing from the Uri. If no
        // activity with that name can be resolved, startActivity throws ActivityNotFoundException,
        // which process does not catch.
        val intent = Intent().apply {
            setClassName(
                "com.lanvedex.android", "com.lanvedex.unifySale.UnifySaleActivity"
            )
        }
        context.startActivity(intent)
        return true
    }

    override fun process(context: Context, uri: Uri): Boolean {
        return when (uri.path) {
            "/index" -> UnifeSale(context, uri)
            else -> false
        } 
    }
}
