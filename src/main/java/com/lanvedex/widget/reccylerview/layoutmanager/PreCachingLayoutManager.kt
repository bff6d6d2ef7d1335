package com.lanvedex.widget.reccylerview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list that lays out extraLayoutSpace pixels beyond each edge of the screen, so rows are
 * bound before they scroll into view. 0 keeps the default.
 */
class PreCachingLayoutManager(context: Context?) : LinearLayoutManager(context) {

    var extraLayoutSpace = 0

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        if (this.extraLayoutSpace > 0) {
            extraLayoutSpace[0] = this.extraLayoutSpace
            extraLayoutSpace[1] = this.extraLayoutSpace
        } else {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        }
    }
}
