/*
 * Compares a dotted version string passed in with the app's own versionName, which is read through
 * the package manager using the context from AppUtils. forceUpdate and judgeVersion run the same
 * comparison. They walk the parts left to right as integers and report whether the given version
 * is newer than the installed one.
 */
package com.lanvedex.util

import android.content.Context
import android.content.pm.PackageManager

import com.lanvedex.libcommon.utils.AppUtils

class UpdateUtil {
    companion object {
        /**
         * 获取版本号
         */
        private fun versionName(context: Context): String {
            // If the package info cannot be found, the stack trace is printed and an empty string
            // is returned.
            return try {
                val manager = context.packageManager
                val info = manager.getPackageInfo(context.packageName, 0)
                info.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
        }


        fun forceUpdate(minVersionCode:String):Boolean{
            val minVersion = minVersionCode.split(".")
            val localVersion = versionName(AppUtils.getContext()).split(".")
            // split never returns an empty list, so the size check decides here: versions with
            // different part counts, e.g. "2.0" against "1.9.3", return false without comparing.
            if (minVersion.isNullOrEmpty()
                    || localVersion.isNullOrEmpty()
                    || minVersion.size!=localVersion.size){
                return false
            }
            var i = 0
            var isNewer = false
            // Every part must be a decimal integer, or toInt throws. A larger part sets isNewer,
            // and an unequal smaller part returns the current isNewer at once. For example, min
            // "1.3.0" against local "1.2.5": 1 equals 1, 3 > 2 sets true, then 0 < 5 returns true.
            // Min "1.2.0" against local "1.3.0" returns false at the second part.
            minVersion.forEach {
                i++
                if (it.toInt()>localVersion[i-1].toInt()){
                    isNewer = true
                } else if (it.toInt()!=localVersion[i-1].toInt()){
                    return isNewer
                }

            }
            return isNewer
        }

        /***
         * 版本判断
         */
        fun judgeVersion(targetVersion: String):Boolean {
            // Same comparison as forceUpdate, with the same rule on differing part counts.
            val minVersion = targetVersion.split(".")
            val localVersion = versionName(context = AppUtils.getContext()).split(".")
            if (minVersion.isNullOrEmpty()
                    || localVersion.isNullOrEmpty()
                    || minVersion.size!=localVersion.size){
                return false
            }
            var i = 0
            var isNewer = false
            minVersion.forEach {
                i++
                if (it.toInt()>localVersion[i-1].toInt()){
                    isNewer = true
                } else if (it.toInt()!=localVersion[i-1].toInt()){
                    return isNewer
                }

            }
            return isNewer

        }
    }
}
