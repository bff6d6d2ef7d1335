/*
 * A GridLayoutManager that reports it cannot scroll vertically, so the RecyclerView never scrolls
 * itself and an enclosing view has to scroll it.
 */
package com.lanvedex.main.index

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 禁止纵向滚动的网格布局管理器
 */
class NonScrollingGridLayoutManager(context: Context, spanCount: Int, @Suppress("MemberVisibilityCanBePrivate") val fragment: IndexFragment) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
