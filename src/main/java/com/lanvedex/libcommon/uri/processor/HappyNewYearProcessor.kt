package com.lanvedex.libcommon.uri.processor

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvedex.libcommon.uri.IUriProcessor

class HappyNewYearProcessor : IUriProcessor {
    override fun getSchema(): String {
        return IUriProcessor.SCHEMA_LANVEDEX
    }

    override fun getHost(): String {
        return "expand"
    }

    /**
     * 处理新年活动跳转规则
     */
    private fun processNewYear(uri: Uri): Boolean {
        // Success is reported as soon as navigation is requested, regardless of any query
        // parameters.
        ARouter.getInstance().build("/main/newyear").navigation()
        return true
    }

    override fun process(context: Context, uri: Uri): Boolean {
        return when (uri.path) {
            "/new-year" -> {
                processNewYear(
                    uri
                )
            }
            else -> false
        }
    }
}
