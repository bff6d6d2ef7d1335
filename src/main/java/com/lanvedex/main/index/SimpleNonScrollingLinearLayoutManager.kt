/*
 * A LinearLayoutManager with the default vertical orientation that never scrolls vertically,
 * leaving scrolling to the enclosing view.
 */
package com.lanvedex.main.index

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class SimpleNonScrollingLinearLayoutManager(context: Context, @Suppress("MemberVisibilityCanBePrivate") val fragment: IndexFragment) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
