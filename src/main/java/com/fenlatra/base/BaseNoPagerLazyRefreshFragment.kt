/*
 * Calls onViewVisible with a 1-based count each time the fragment becomes shown, whether by
 * resuming while not hidden or by being unhidden. Example: first resume gives 1, hide then show
 * gives 2.
 */
package com.fenlatra.base

import android.os.Bundle
import android.view.View

abstract class BaseNoPagerLazyRefreshFragment : BaseFragment() {
    private var isViewCreated = false
    private var showCount = 1

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Events before the view exists are ignored; the counter is not reset when the view is
        // recreated.
        if (isViewCreated && !hidden) {
            logE(TAG, "第${showCount}次显示")
            onViewVisible(showCount)
            showCount++
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
    }

    override fun onResume() {
        super.onResume()
        if (isViewCreated && !isHidden) {
            logE(TAG, "第${showCount}次显示")
            onViewVisible(showCount)
            showCount++
        }
    }

    /**
     * @param showCount 第几次显示该界面
     */
    open fun onViewVisible(showCount: Int) {

    }

}
