package com.lanvedex.libcommon

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Opens the screens where the user grants this app the permissions it was refused.
 */
object CheckPermissionUtils {

    /**
     * The permission screen of the phone maker's security app. Makers without a known screen get
     * the system page of this app. Throws ActivityNotFoundException when the screen is missing,
     * so the caller can fall back to [startAppSetting].
     */
    fun toPermissionSetting(context: Context) {
        val intent = when (Build.MANUFACTURER.toLowerCase()) {
            "xiaomi" -> Intent("miui.intent.action.APP_PERM_EDITOR")
                .putExtra("extra_pkgname", context.packageName)
            "huawei" -> Intent().setComponent(
                ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")
            )
            "meizu" -> Intent("com.meizu.safe.security.SHOW_APPSEC")
                .putExtra("packageName", context.packageName)
            else -> appDetailsIntent(context)
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The system page of this app, where its permissions can be switched on.
     */
    fun startAppSetting(context: Context) {
        context.startActivity(appDetailsIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun appDetailsIntent(context: Context): Intent {
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    }
}
