/*
 * Fetches cash-desk payment info for an order and exposes the result through LiveData. A
 * successful response goes to mOrder, and a failure goes through HttpExceptionConsumer's handling
 * and then sets networkError to true. The subscription is registered with addDisposable, so
 * BaseViewModel holds its lifetime.
 */
package com.lanvedex.cashDesk

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.source.remote.source.PayDataSource

import io.reactivex.functions.Consumer

/**
 * 收银台
 */
class CashDeskViewModel (application: Application) : BaseViewModel(application) {

    //订单信息
    val mOrder = MutableLiveData<OrderDetailEntity>()

    val networkError = MutableLiveData<Boolean>()

    fun getCashDeskPayInfo(orderSn: String) {
        val disposable = PayDataSource
                .getCashDeskPayInfo(orderSn)
                .subscribe(Consumer {
                    // postValue can be called off the main thread, and observers receive the value
                    // on the main thread.
                    mOrder.postValue(it.data)
                }, object : HttpExceptionConsumer() {
                    override fun accept(e: Throwable) {
                        super.accept(e)
                        networkError.postValue(true)
                    }
                })
        addDisposable(disposable)
    }

}
