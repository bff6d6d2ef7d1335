package com.lanvedex.libcommon.uri.processor

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvedex.libcommon.uri.IUriProcessor

class BillboardProcessor : IUriProcessor {
    override fun getSchema(): String {
        return IUriProcessor.SCHEMA_LANVEDEX
    }

    override fun getHost(): String {
        return "expand"
    }

    /**
     * 处理广告位跳转规则
     */
    private fun processBillboard(uri: Uri): Boolean {
        // Query parameters are ignored: the route opens with no extras, and success is reported
        // unconditionally.
        ARouter.getInstance().build("/main/billboard").navigation()
        return true
    }

    override fun process(context: Context, uri: Uri): Boolean {
        return when (uri.path) {
            "/rank-reward" -> {
                processBillboard(
                    uri
                )
            }
            else -> false
        }
    }
}
