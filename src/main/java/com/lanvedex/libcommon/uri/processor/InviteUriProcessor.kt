package com.lanvedex.libcommon.uri.processor

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.uri.IUriProcessor

/**
 * 对wujinpu://expand/invite
 */
class InviteUriProcessor : IUriProcessor {
    override fun getSchema(): String {
        return IUriProcessor.SCHEMA_LANVEDEX
    }

    override fun getHost(): String {
        return "expand"
    }

    private fun processOrderDetail(uri: Uri): Boolean {
        // Login state is read at dispatch time, and the login route receives no extras that refer
        // back to the invite page.
        if (AccountDataManager.isLogin()) {
            ARouter
                .getInstance()
                .build("/invite/detail")
                .navigation()
            return true
        } else {
            ARouter
                .getInstance()
                .build("/login/account")
                .navigation()
            return true
        }
    }

    override fun process(context: Context, uri: Uri): Boolean {
        return when (uri.path) {
            "/invite" -> processOrderDetail(uri)
            else -> false
        }
    }
}
