/*
 * Pins the stop of a smooth scroll to the start edge on both axes, whatever direction it scrolls.
 */
package com.lanvedex.city.layoutmanager

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 平滑滚动到指定position, 滚动结束时目标条目停在列表的开始处(顶部或左侧)
 */
class AdvertiseLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
}
