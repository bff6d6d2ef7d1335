package com.lanvedex.libcommon.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenlatra.utils.ToastManager

/**
 * Hands the user over to other apps on the device.
 */
object SystemSkip {

    /**
     * Opens the dialer with the number filled in; the user still places the call, so no call
     * permission is needed.
     */
    fun skipToDial(context: Context, phoneNumber: String?) {
        start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumber ?: ""}")))
    }

    /**
     * Opens this app's page in whichever app market handles market:// links.
     */
    fun skipToMarket(context: Context) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
    }

    /**
     * A context that is not an activity starts the other app in a task of its own. A device
     * without a matching app gets a toast instead of a crash.
     */
    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastManager.showToast(context, "没有可以打开的应用")
        }
    }
}
