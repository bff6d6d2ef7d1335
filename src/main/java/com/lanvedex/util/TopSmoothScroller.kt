/*
 * A RecyclerView smooth scroller that, on both axes, ends the scroll with the target item aligned
 * to the start edge of the list.
 */
package com.lanvedex.util

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = LinearSmoothScroller.SNAP_TO_START
    override fun getHorizontalSnapPreference(): Int = LinearSmoothScroller.SNAP_TO_START
}
