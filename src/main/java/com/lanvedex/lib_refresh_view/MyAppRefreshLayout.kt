package com.lanvedex.lib_refresh_view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The app's refresh layout: a SmartRefreshLayout with complete(), which ends whichever of
 * refresh and load-more is running, for callers that only learn that a request finished.
 */
class MyAppRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : SmartRefreshLayout(context, attrs, defStyleAttr) {

    fun complete() {
        finishRefresh()
        finishLoadMore()
    }
}
