package com.lanvedex.util

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

/**
 * Screen adaptation by density: every screen is made [DESIGN_WIDTH_DP] dp wide, so layouts sized
 * in dp for that width fill any phone the same way. Call it in onCreate before the layout is
 * inflated.
 */
object ScreenAdapter {
    private const val DESIGN_WIDTH_DP = 360f

    private var nonCompatDensity = 0f
    private var nonCompatScaledDensity = 0f

    fun setCustomDensity(activity: Activity, application: Application) {
        val appDisplayMetrics = application.resources.displayMetrics
        if (nonCompatDensity == 0f) {
            nonCompatDensity = appDisplayMetrics.density
            nonCompatScaledDensity = appDisplayMetrics.scaledDensity
            // Follows a change of the system font size, which changes the scaled density.
            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    if (newConfig.fontScale > 0) {
                        nonCompatScaledDensity = application.resources.displayMetrics.scaledDensity
                    }
                }

                override fun onLowMemory() {
                }
            })
        }
        val targetDensity = appDisplayMetrics.widthPixels / DESIGN_WIDTH_DP
        // Text keeps the user's font scale on top of the new density.
        val targetScaledDensity = targetDensity * (nonCompatScaledDensity / nonCompatDensity)
        val targetDensityDpi = (160 * targetDensity).toInt()

        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.scaledDensity = targetScaledDensity
        appDisplayMetrics.densityDpi = targetDensityDpi

        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }
}
