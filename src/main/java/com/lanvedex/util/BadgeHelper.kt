/*
 * Sets the app icon's badge count through a launcher content provider call, and stops trying after
 * the first failure by clearing a shared flag that showBadge checks before each call.
 */
package com.lanvedex.util

import android.net.Uri
import android.os.Bundle

import com.lanvedex.libcommon.utils.AppUtils

object BadgeHelper {
    /**
     * Once any call throws, this stays false for the rest of the process, because nothing here
     * sets it back to true.
     */
    var isSupportedBade = true
    private fun setBadgeNumber(num: Int) {
        try {
            val bundle = Bundle()
            val context = AppUtils.context
            bundle.putString("package", context.packageName) // 包名
            bundle.putString(
                "class",
                context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
            ) // 类名
            bundle.putInt("badgenumber", num) // BadgeNumber
            AppUtils.context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge", null, bundle
            )
        } catch (e: Exception) {
            isSupportedBade = false
        }
    }

    fun showBadge(num: Int) {
        if (isSupportedBade){
            setBadgeNumber(num)
        }
    }
}
