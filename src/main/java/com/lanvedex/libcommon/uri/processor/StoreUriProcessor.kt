package com.lanvedex.libcommon.uri.processor

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvedex.libcommon.uri.IUriProcessor

/**
 * 对wujinpu://store
 */
class StoreUriProcessor : IUriProcessor {
    override fun getSchema(): String {
        return IUriProcessor.SCHEMA_LANVEDEX
    }

    override fun getHost(): String {
        return "store"
    }

    private fun processSaleDetail(uri: Uri): Boolean {
        val id = uri.getQueryParameter("id")
        // Both parameters must be present. With an id but no type, the inner let is skipped and
        // control falls through to return false, so nothing opens.
        id?.let { sale_id ->
            val type = uri.getQueryParameter("type")
            // For example, /activity?id=7&type=2 yields saleId "7" and saleType "2", both passed
            // as strings.
            type?.let { sale_type ->
                ARouter
                    .getInstance()
                    .build("/store/sale")
                    .withString("saleId", sale_id)
                    .withString("saleType", sale_type)
                    .navigation()
                return true
            }
        }
        return false
    }

    private fun processStoreDetail(uri: Uri): Boolean {
        val id = uri.getQueryParameter("id")
        id?.let {
            ARouter
                .getInstance()
                .build("/store/detail")
                .withString("store_id", id)
                .navigation()
            return true
        }
        return false
    }

    override fun process(context: Context, uri: Uri): Boolean {
        return when (uri.path) {
            "/detail" -> processStoreDetail(uri)
            "/activity" -> processSaleDetail(uri)
            else -> false
        }
    }
}
