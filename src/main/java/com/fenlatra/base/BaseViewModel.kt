package com.fenlatra.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.lanvedex.util.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the subscriptions of a screen's requests and disposes them when the screen is gone for
 * good, so a late response never reaches a finished screen.
 */
abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Subscriptions added here, directly or through [addDisposable], end with the model.
     */
    protected val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun showToast(str: CharSequence?) {
        ViewUtils.showToast(str)
    }

    fun showErrorToast(msg: String) {
        showToast(msg)
    }

    override fun onCleared() {
        // clear, not dispose: the container stays usable, though a cleared model gets no more
        // requests.
        disposables.clear()
        super.onCleared()
    }
}
