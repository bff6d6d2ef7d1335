/*
 * A LinearLayoutManager that reports it cannot scroll vertically, so vertical scrolling is left to
 * an enclosing view. Horizontal scrolling keeps the default behaviour.
 */
package com.lanvedex.main.index

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 禁止纵向滚动的线性布局管理器
 */
class NonScrollingLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean, @Suppress("MemberVisibilityCanBePrivate") val fragment: IndexFragment) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean {
        return false
    }

}
