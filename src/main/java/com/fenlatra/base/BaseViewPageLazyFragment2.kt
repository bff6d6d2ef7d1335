package com.fenlatra.base

import android.os.Bundle

/**
 * A page of a ViewPager whose adapter tells pages apart with setUserVisibleHint. The page does its
 * first work in lazyLoad, once it is both shown and has its view, instead of when the pager builds
 * it off screen.
 */
abstract class BaseViewPageLazyFragment2 : BaseFragment() {
    private var isViewReady = false
    private var isLoaded = false

    /**
     * Comes after the subclass's onViewCreated, so the views it sets up there are in place when
     * lazyLoad runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewReady = true
        checkLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        checkLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A page whose view is rebuilt loads again when it is next shown.
        isViewReady = false
        isLoaded = false
    }

    private fun checkLoad() {
        if (!isViewReady) {
            return
        }
        if (userVisibleHint) {
            if (!isLoaded) {
                isLoaded = true
                lazyLoad()
            }
        } else if (isLoaded) {
            stopLoad()
        }
    }

    /**
     * Runs once per view, the first time the page is visible.
     */
    protected abstract fun lazyLoad()

    /**
     * Runs each time the page is swiped away after it has loaded.
     */
    protected open fun stopLoad() {

    }
}
