package com.fenlatra.base

import android.os.Bundle
import com.lanvedex.libcommon.base.ILifecycleObserverProvider

/**
 * A lazily loaded pager page with a presenter: the first time it is visible it shows its loading
 * state and then loads its data.
 */
abstract class BaseViewPageLazyFragment : BaseViewPageLazyFragment2(), ILifecycleObserverProvider {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in BaseMvpFragment, getLifecycleObserver must return the same instance each call for
        // the removal in onDestroy to work.
        lifecycle.addObserver(getLifecycleObserver())
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(getLifecycleObserver())
    }

    public override fun lazyLoad() {
        showLoadingState()
        loadData()
    }

    override fun stopLoad() {
        onInvisible()
    }

    /**
     * Runs before loadData, with the view in place.
     */
    open fun showLoadingState() {

    }

    open fun loadData() {

    }

    open fun onInvisible() {

    }
}
