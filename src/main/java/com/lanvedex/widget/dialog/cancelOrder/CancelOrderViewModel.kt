/*
 * Fetches the cancellation reason strings and exposes them, or the error, as LiveData for the
 * dialog. postValue is used so emissions from any thread are delivered to observers on the main
 * thread.
 */
package com.lanvedex.widget.dialog.cancelOrder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvedex.data.source.remote.source.OrderDataSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class CancelOrderViewModel : ViewModel() {
    val cancelList = MutableLiveData<List<String>>()
    val errorExceptionData = MutableLiveData<Throwable>()
    private val disposables = CompositeDisposable()

    fun cancelReasonList() {
        // Each subscription is added to disposables, which onCleared clears, so the request stops
        // once the ViewModel is discarded.
        OrderDataSource.cancelReasonList().subscribeBy(
            onNext = {
                cancelList.postValue(it)
            },
            onComplete = {},
            onError = {
                errorExceptionData.postValue(it)
            }
        ).addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
