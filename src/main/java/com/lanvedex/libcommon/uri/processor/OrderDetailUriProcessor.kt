package com.lanvedex.libcommon.uri.processor

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvedex.libcommon.uri.IUriProcessor

/**
 * 对wujinpu://order
 */
class OrderDetailUriProcessor : IUriProcessor {
    override fun getSchema(): String {
        return IUriProcessor.SCHEMA_LANVEDEX
    }

    override fun getHost(): String {
        return "order"
    }

    private fun processOrderDetail(uri: Uri): Boolean {
        // A missing id returns false so the next match can try; an empty id, as in ?id=, still
        // navigates.
        val id = uri.getQueryParameter("id")
        id?.let {
            ARouter
                .getInstance()
                .build("/order/detail")
                .withString("order_id", id)
                .navigation()
            return true
        }
        return false
    }

    override fun process(context: Context, uri: Uri): Boolean {
        return when (uri.path) {
            "/detail" -> processOrderDetail(uri)
            else -> false
        }
    }
}
