/*
 * Base fragment that turns ViewPager-style user-visible hints and hide/show changes into two
 * callbacks: a first-visible event and visibility changes. Three flags drive this: rootView marks
 * that a view exists, isFirstVisible that the first-visible event is still pending, and
 * isFragmentVisible the last state reported. initVariable resets all of them in both onCreate and
 * onDestroy, so each create cycle starts fresh.
 */
package com.lanvedex.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.View

import com.lanvedex.widget.ProgressDialog

abstract class BaseLazyFragment : Fragment(), ILifecycleObserverProvider {

    /**
     * Set true by initVariable and cleared once onFragmentFirstVisible has fired.
     */
    private var isFirstVisible = false

    private var isFragmentVisible = false

    private var rootView: View? = null

    private var isReuseView = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hide/show changes are forwarded only after the first-visible event has fired.
        if (!isFirstVisible) {
            if (hidden) {
                onFragmentVisibleChange(false)
            } else {
                onFragmentVisibleChange(true)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before onViewCreated are ignored here; onViewCreated reads
        // userVisibleHint itself.
        if (rootView == null) {
            return
        }
        // When the first visible hint arrives after the view exists, the first-visible callback
        // fires and then onFragmentVisibleChange(true) also fires below, since isFragmentVisible
        // is still false.
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible()
            isFirstVisible = false
        }
        if (isVisibleToUser && !isFragmentVisible) {
            onFragmentVisibleChange(true)
            isFragmentVisible = true
            return
        }
        // Any hint that is not a new visible state reports hidden only if the fragment was last
        // reported visible, so repeated false hints give a single callback.
        if (isFragmentVisible) {
            isFragmentVisible = false
            onFragmentVisibleChange(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initVariable()
        lifecycle.addObserver(getLifecycleObserver())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (rootView == null) {
            rootView = view
            // Example: hint true comes before the view, so setUserVisibleHint returns early; here
            // first-visible fires and isFragmentVisible becomes true without a visibility-change
            // callback.
            if (userVisibleHint && isFirstVisible) {
                onFragmentFirstVisible()
                isFirstVisible = false
                isFragmentVisible = true
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(getLifecycleObserver())
        // Clears rootView, so later hints are ignored until a new view is created.
        initVariable()
        super.onDestroy()
    }

    private fun initVariable() {
        isFirstVisible = true
        isFragmentVisible = false
        rootView = null
        isReuseView = true
    }

    /*****************************
     * 以下为可供重写的方法
     ******************************/

    open fun onFragmentFirstVisible() {

    }

    open fun onFragmentVisibleChange(isVisiable: Boolean) {

    }

    fun reuseView(isReuse: Boolean) {
        isReuseView = isReuse
    }

    /**************************
     * 通用操作
     **************************/

    fun showProgress() {
        ProgressDialog.show(context!!)
    }

    fun dismissProgress() {
        ProgressDialog.dismiss()
    }
}
