package com.lanvedex.util

import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's default shared preferences.
 */
@Suppress("DEPRECATION")
object LPreference {

    fun defaultSharePreference(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(AppUtils.context)
    }

    /**
     * Written in the background with apply; a read right after still sees the new value.
     */
    fun set(key: String, value: String?) {
        defaultSharePreference().edit().putString(key, value).apply()
    }
}
