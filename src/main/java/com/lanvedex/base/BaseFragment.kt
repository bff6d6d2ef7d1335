/*
 * Base fragment that registers the subclass's lifecycle observer in onCreate and removes it in
 * onDestroy, with progress dialog helpers.
 */
package com.lanvedex.base

import android.os.Bundle
import androidx.fragment.app.Fragment

import com.lanvedex.widget.ProgressDialog

abstract class BaseFragment : Fragment(), ILifecycleObserverProvider {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(getLifecycleObserver())
    }

    override fun onDestroy() {
        super.onDestroy()

        lifecycle.removeObserver(getLifecycleObserver())
    }

    fun showProgress() {
        // Requires the fragment to be attached, because context!! throws when it is null.
        ProgressDialog.show(context!!)
    }

    fun dismissProgress() {
        ProgressDialog.dismiss()
    }
}
