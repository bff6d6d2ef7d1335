/*
 * Fragment counterpart of BaseMvpActivity: adds the provided lifecycle observer in onCreate and
 * removes it in onDestroy, which needs the same instance both times.
 */
package com.fenlatra.base

import android.os.Bundle
import com.lanvedex.libcommon.base.ILifecycleObserverProvider

abstract class BaseMvpFragment : BaseFragment(), ILifecycleObserverProvider {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(getLifecycleObserver())
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(getLifecycleObserver())
    }
}
