package com.lanvedex.widget.reccylerview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid for a list placed inside a scrolling page: it lays out all rows at full height and leaves
 * vertical scrolling to the page.
 */
class FullGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean = false
}
