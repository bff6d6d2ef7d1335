/*
 * Works like PerceptibleAutoDisposeObserver but also drives a progress view. The view is shown on
 * subscription and dismissed on the first item, on completion, or on any dispose call. Because
 * onError goes through dispose, an error also dismisses the progress. Subclasses override the
 * callbacks and should call super so the progress view and flag stay in step.
 */
package com.lanvedex.data.utils.observer

import com.lanvedex.libcommon.base.IProgressView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

abstract class ProgressPerceptibleAutoDisposeObserver<T> constructor(var progressView: IProgressView) : Observer<T>, Disposable {


    var isSubscribe = false

    internal val s: AtomicReference<Disposable> = AtomicReference<Disposable>()

    override fun dispose() {
        // Dismissing here covers onError and any outside cancellation, which have no dismiss call
        // of their own.
        progressView.dismissProgress()
        DisposableHelper.dispose(s)
    }

    override fun isDisposed(): Boolean = s.get() === DisposableHelper.DISPOSED

    override fun onComplete() {
        dispose()
        isSubscribe = false
        progressView.dismissProgress()
    }

    override fun onError(e: Throwable) {
        dispose()
        isSubscribe = false
    }

    override fun onNext(t: T) {
        isSubscribe = false
        progressView.dismissProgress()
    }

    override fun onSubscribe(d: Disposable) {
        s.set(d)
        isSubscribe = true
        // This runs in onSubscribe, so the progress view is visible before the first item can
        // arrive.
        progressView.showProgress()
    }


}
