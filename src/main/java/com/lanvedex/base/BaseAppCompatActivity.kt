/*
 * Base activity that scales screen density, ties a subclass-supplied lifecycle observer to the
 * activity's lifecycle, and shows progress through the shared ProgressDialog.
 */
package com.lanvedex.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.lanvedex.util.ScreenAdapter
import com.lanvedex.widget.ProgressDialog

abstract class BaseAppCompatActivity : AppCompatActivity(), ILifecycleObserverProvider,
        IProgressView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs right after super.onCreate, so density is adjusted before subclasses inflate their
        // layouts.
        ScreenAdapter.setCustomDensity(this, application)
        lifecycle.addObserver(getLifecycleObserver())
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes the same observer that onCreate added, so getLifecycleObserver must return one
        // stable instance for the removal to match.
        lifecycle.removeObserver(getLifecycleObserver())
    }

    override fun showProgress() {
        ProgressDialog.show(this)
    }

    override fun dismissProgress() {
        ProgressDialog.dismiss()
    }
}
