/*
 * Reads device build fields and queries Android system services to report accessibility,
 * foreground, screen and task state. The public isAccessibilityEnabled combines the
 * AccessibilityManager's global flag with isScreenReaderActive. isScreenReaderActive first finds
 * installed spoken-feedback accessibility services, then picks one of three checks by SDK level.
 * Its newest path calls isAccessibilitySettingsOn to match each candidate against the secure
 * setting that lists enabled services. The object keeps no state besides the two intent strings,
 * so every call queries the system afresh and reflects the moment of the call.
 */
package com.lanvedex.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager

object SystemUtils {
    /**
     * 获取手机型号
     *
     * @return
     */
    val phoneMode: String
        get() = Build.MODEL

    /**
     * Action and category together select accessibility services that declare spoken feedback;
     * isScreenReaderActive builds its query intent from both.
     */
    private var SCREEN_READER_INTENT_ACTION = "android.accessibilityservice.AccessibilityService"
    private var SCREEN_READER_INTENT_CATEGORY = "android.accessibilityservice.category.FEEDBACK_SPOKEN"

    /**
     * 系统无障碍选项是否启用
     *
     * @param context
     * @param service packageName/serviceName
     * @return
     */
    private fun isAccessibilitySettingsOn(context: Context, service: String): Boolean {
        // The secure setting holds all enabled services in one colon-separated string, e.g.
        // "com.a/com.a.Svc:com.b/com.b.Reader", so it is split on ':' and each entry is compared
        // case-insensitively with service. A null setting or no matching entry gives false.
        val stringSplitter = TextUtils.SimpleStringSplitter(':')
        val settingValue = Settings.Secure.getString(context.applicationContext.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        if (settingValue != null) {
            stringSplitter.setString(settingValue)
            while (stringSplitter.hasNext()) {
                val accessibilityService = stringSplitter.next()
                if (accessibilityService.equals(service, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Report whether a screen reader is currently running.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun isScreenReaderActive(context: Context): Boolean {
// Restrict the set of intents to only accessibility services that have
        // the category FEEDBACK_SPOKEN (aka, screen readers).
        val screenReaderIntent = Intent(SCREEN_READER_INTENT_ACTION)
        screenReaderIntent.addCategory(SCREEN_READER_INTENT_CATEGORY)
        // With flags 0 this lists every installed service matching both action and category; a
        // null or empty list means no screen reader is installed, and the method falls through to
        // false.
        val screenReaders = context.packageManager.queryIntentServices(
                screenReaderIntent, 0)
        if (screenReaders != null && screenReaders.size > 0) {
            // SDK 15 and below: each screen reader is asked through its own status provider URI,
            // built from its package name.
            if (Build.VERSION.SDK_INT <= 15) {
                val contentResolver = context.contentResolver
                for (screenReader in screenReaders) {
                    // Each screen reader exposes its on/off state through its own status provider
                    val cursor = contentResolver.query(Uri.parse("content://"
                            + screenReader.serviceInfo.packageName + ".providers.StatusProvider"),
                            null, null, null, null)
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                // Only the first row's column 0 is read, and only the value 1
                                // counts as on; the finally block closes the cursor even when
                                // returning early.
                                val status = cursor.getInt(0)
                                if (status == 1) {
                                    return true
                                }
                            }
                        } finally {
                            cursor.close()
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 26) {
                // SDK 26 and up: a reader counts as on when its "package/class" component appears
                // in the enabled-services setting. The results are ORed, so one match is enough,
                // but the loop still checks every reader.
                var isOn = false
                for (screenReader in screenReaders) {
                    isOn = isOn or isAccessibilitySettingsOn(context,
                            screenReader.serviceInfo.packageName + "/" + screenReader.serviceInfo.name)
                }
                return isOn
            } else {
                // SDK 16 to 25: a reader counts as active when any running service belongs to its
                // package, not necessarily the accessibility service itself; Integer.MAX_VALUE
                // asks for all running services.
                val runningServices = ArrayList<String>()
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
                    runningServices.add(service.service.getPackageName())
                }
                for (screenReader in screenReaders) {
                    if (runningServices.contains(screenReader.serviceInfo.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }


    /**
     * Android sdk 版本
     * 6.0 23
     * 7.0 24
     * 7.1 25
     * 8.0 26
     * 8.1 27
     * 9.0 28
     */
    val androidVersion: String
        get() = Build.VERSION.SDK_INT.toString()


    /**
     * 获取手机制造商+型号
     *
     * @return
     */
    val phoneModelWithManufacturer: String
        get() = Build.MANUFACTURER + " " + Build.MODEL


    /**
     * 获取手机操作系统版本号
     *
     * @return
     */
    val osInfo: String
        get() = Build.VERSION.RELEASE


    /**
     * 获取设备名
     *
     * @return
     */
    val deviceName: String
        get() = Build.MODEL


    /**
     * 无障碍服务是否开启
     *
     * @param context context
     * @return 开启/关闭
     */
    fun isAccessibilityEnabled(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val a11yManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // The result is true only when the system accessibility flag is on and a screen reader is
        // detected; a null context returns false before any service lookup.
        val isSystemAccessibilityEnabled = a11yManager.isEnabled
        val isA11yEnabled = isScreenReaderActive(context)
        return isSystemAccessibilityEnabled && isA11yEnabled
    }

    /**
     * Application是否在前台
     *
     * @param context
     * @return
     */
    fun isAppOnForeground(context: Context): Boolean {
        val activityManager = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = context.applicationContext.packageName

        // A null process list counts as not in the foreground. The match needs a process named
        // exactly as the package, so a process with a ":suffix" name never matches.
        val appProcesses = activityManager.runningAppProcesses ?: return false

        for (appProcess in appProcesses) {
            if (appProcess.processName == packageName
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }

        return false
    }


    /**
     * 判断屏幕是否亮屏
     *
     * @param context
     * @return
     */
    fun isScreenOn(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isScreenOn
    }


    /**
     * Application是否在前台显示
     *
     * @return
     */
    fun stackResumed(context: Context): Boolean {
        val activityManager = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = context.applicationContext.packageName
        // Only the top task is requested. The result is true when that task's base activity
        // belongs to this package and the task holds more than one activity, so a task holding
        // only its first activity gives false.
        val tasks = activityManager.getRunningTasks(1)
        if (tasks != null && tasks.size > 0) {
            val topTaskName = tasks[0].baseActivity
            return topTaskName!!.packageName == packageName && tasks[0].numActivities > 1
        }
        return false
    }


}
