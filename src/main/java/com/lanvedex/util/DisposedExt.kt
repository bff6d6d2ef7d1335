/*
 * Lets an Rx subscription be chained straight into a CompositeDisposable so it is disposed
 * together with the others held there.
 */
package com.lanvedex.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addToCompositeDisposable(compositeDisposable: CompositeDisposable){
    compositeDisposable.add(this)
}
