/*
 * An Observer that also acts as a Disposable by keeping the upstream Disposable in an atomic
 * reference. The isSubscribe flag is true from subscription until the first item, completion or
 * error arrives.
 */
package com.lanvedex.data.utils.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

abstract class PerceptibleAutoDisposeObserver<T> : Observer<T>, Disposable {

    var isSubscribe = false

    /**
     * This starts empty until onSubscribe, and DisposableHelper.dispose swaps in its DISPOSED
     * marker, which is what isDisposed compares against.
     */
    internal val s: AtomicReference<Disposable> = AtomicReference<Disposable>()

    override fun dispose() {
        DisposableHelper.dispose(s)
    }

    override fun isDisposed(): Boolean = s.get() === DisposableHelper.DISPOSED

    override fun onComplete() {
        dispose()
        isSubscribe = false
    }

    override fun onError(e: Throwable) {
        dispose()
        isSubscribe = false
    }

    override fun onNext(t: T) {
        // This only clears the flag and leaves the subscription live.
        isSubscribe = false
    }

    override fun onSubscribe(d: Disposable) {
        s.set(d)
        isSubscribe = true
    }


}
