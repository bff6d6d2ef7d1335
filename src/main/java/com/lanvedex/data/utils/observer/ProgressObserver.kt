/*
 * Observer that shows the shared ProgressDialog on subscribe and dismisses it on completion or
 * error, ignoring emitted items; its constructor calls ProgressDialog.init with a Context before
 * any show.
 */
package com.lanvedex.data.utils.observer

import android.content.Context
import com.lanvedex.widget.ProgressDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ProgressObserver<T> : Observer<T> {

    constructor(context: Context): super() {
        ProgressDialog.init(context)
    }

    override fun onComplete() {
        ProgressDialog.dismiss()
    }

    override fun onSubscribe(d: Disposable) {
        ProgressDialog.show()
    }

    override fun onNext(t: T) {
    }

    override fun onError(e: Throwable) {
        ProgressDialog.dismiss()
    }
}
