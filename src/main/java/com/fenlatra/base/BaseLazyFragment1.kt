/*
 * Lazy-loading fragment base: firstVisibleToUser runs on each onViewCreated, and onResumeCommon
 * runs on later showings. A resume triggers onResumeCommon only once onHiddenChanged has run at
 * least once, because only that clears isFirstCreate; unhiding always triggers it.
 */
package com.fenlatra.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

abstract class BaseLazyFragment1 : BaseMvpFragment() {
    private var visibleToUser = false
    protected var hostActivity: Activity? = null
    private var isFirstCreate = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        hostActivity = context as Activity
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isFirstCreate = false
        if (!hidden) {
            onResumeCommon()
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: added, then hidden and shown, then paused and resumed gives onResumeCommon
        // twice.
        if (isVisible && !isFirstCreate) {
            onResumeCommon()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        visibleToUser = true
        firstVisibleToUser()
    }

    protected abstract fun firstVisibleToUser()

    abstract fun onResumeCommon()
}
