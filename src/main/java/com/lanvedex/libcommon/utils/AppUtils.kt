/*
 * Keeps an app-wide Context and reads package, version and device details through PackageManager
 * and Build. The context property must be assigned before versionCode, DensityUtil or
 * ImagePathUtils use it. Failed package lookups give null, an empty string or 0 instead of
 * throwing.
 */
package com.lanvedex.libcommon.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

@SuppressLint("StaticFieldLeak")
object AppUtils {

	/**
	 * The getter gets a different JVM name so it does not clash with getContext() below, which has
	 * the same JVM signature.
	 */
	@get:JvmName("contextValue")
	lateinit var context: Context

	/**
	 * The same as [context], for callers that read it as a getter.
	 */
	fun getContext(): Context = context

	/**
	 * Returns null when looking up this app's own package throws NameNotFoundException.
	 */
	fun getPackageName(context: Context): String? {
		var packageName: String? = null
		try {
			packageName = context.packageManager.getPackageInfo(context.packageName, 0).packageName
		} catch (e: PackageManager.NameNotFoundException) {
			// Ignore
		}

		return packageName
	}

	@SuppressLint("WrongConstant")
	fun isIntentAvailable(context: Context, intent: Intent): Boolean {
		val packageManager = context.packageManager
		val list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES)
		return list.size > 0
	}

	@SuppressLint("WrongConstant")
	fun isPackageExist(context: Context, packageName: String): Boolean {
		var resolveinfoList: List<ResolveInfo?>? = null
		val packageManager = context.packageManager
		val resolveIntent = Intent().setPackage(packageName)
		// Matches only activities in the given package, so the package counts as present when any
		// match comes back.
		resolveinfoList = packageManager.queryIntentActivities(resolveIntent, 32)
		return if (resolveinfoList == null || resolveinfoList.size < 1) false else true
	}

	fun versionName(context: Context): String {
		return try {
			context.packageManager.getPackageInfo(context.packageName, 0).versionName//get current version name
		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
			""
		}

	}

	/**
	 * Unlike versionName, this reads the stored context rather than taking one as a parameter.
	 */
	fun versionCode(): Int {
		return try {
			val packageManager = context.packageManager
			packageManager.getPackageInfo(context.packageName, 0).versionCode//get current version code
		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
			0
		}
	}

	fun getAndroidVersion(): String {
		return Build.VERSION.SDK_INT.toString()
	}

	fun androidVersion(): Int {
		return Build.VERSION.SDK_INT
	}

	fun getDeviceName(): String {
		return "${Build.MANUFACTURER}/${Build.MODEL}"
	}
}
