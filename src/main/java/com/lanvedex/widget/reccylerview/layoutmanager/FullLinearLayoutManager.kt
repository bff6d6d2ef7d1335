package com.lanvedex.widget.reccylerview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list placed inside a scrolling page: it lays out all rows at full height and leaves
 * vertical scrolling to the page.
 */
class FullLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean = false
}
