/*
 * An Observer whose four callbacks all do nothing, so a subclass can override only those it needs.
 */
package com.lanvedex.data.utils.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class LObserver<T> : Observer<T> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: T) {

    }

    override fun onError(e: Throwable) {

    }

}
