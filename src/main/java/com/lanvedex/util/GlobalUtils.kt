/*
 * Tells whether given apps are on the device, either by asking whether any activity can open an
 * alipays scheme link or by looking up a package name in PackageManager. A failed lookup is
 * swallowed and read as not installed.
 */
package com.lanvedex.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri

object GlobalUtils {
    fun isAliPayInstalled(context: Context): Boolean {
        var favor = false
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            // resolveActivity returns null when no installed activity handles the link, and any
            // exception is swallowed, so favor stays false in both cases.
            val componentName = intent.resolveActivity(context.packageManager)
            if (componentName != null) {
                favor = true
            }
        } catch (e: Exception) {
        }
        return favor
    }

    // 判断QQ是否已安装
    fun isQQInstalled(context: Context): Boolean {
        return isInstalled(context, "com.tencent.mobileqq")
    }

    // 判断微信是否已安装
    fun isWechatInstalled(context: Context): Boolean {
        return isInstalled(context, "com.tencent.mm")
    }

    // 判断微博是否已安装
    fun isWeiboInstalled(context: Context): Boolean {
        return isInstalled(context, "com.sina.weibo")
    }

    // 判断包名是否已安装
    fun isInstalled(context: Context, packageName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            // Flags 0 asks for no extra details. A missing package throws NameNotFoundException,
            // which is caught, so packageInfo stays null and the method returns false.
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return packageInfo != null
    }
}
