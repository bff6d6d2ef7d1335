/*
 * Polls the remote pay-result endpoint for one order until the result stops being "processing", a
 * request fails, or the interval timer runs out, and reports the outcome to a listener.
 * getPayResult must be called first: it stores the order number and listener, queries once at
 * once, then queries again on each interval tick on an io thread. Every query and the timer go
 * into one shared CompositeDisposable, so stopTask cancels all of them together.
 */
package com.lanvedex.pay

import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.source.remote.source.PayDataSource
import com.lanvedex.pay.entity.OrderPayResult
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AliPayResultQuery {

    interface OnAliPayResultListener {
        fun onResult(payResult: OrderPayResult)
        fun onRequestFailed()
    }

    private lateinit var mOrderNum: String
    private var mListener: OnAliPayResultListener? = null
    private val tasks = CompositeDisposable()
    private var count: Long = 0

    private fun queryResult() {
        val disposable = PayDataSource
            .getQuickPayResult(mOrderNum)
            .subscribe(Consumer {
                // A result that is still processing is ignored, so the next interval tick queries
                // again; any other result is final.
                if (!it.data!!.isProcessing) {
                    mListener?.onResult(it.data!!)
                    stopTask()
                }
            }, object : HttpExceptionConsumer() {
                override fun accept(throwable: Throwable) {
                    super.accept(throwable)
                    // Disposing before notifying cancels the timer, so no later tick triggers
                    // another query.
                    stopTask()
                    mListener?.onRequestFailed()
                }
            })

        tasks.add(disposable)
    }

    /**
     * This disposes the interval subscription and any query still in flight.
     */
    private fun stopTask() {
        tasks.dispose()
    }

    fun clear() {
        stopTask()
        mListener = null
    }

    fun getPayResult(orderNum: String, listener: OnAliPayResultListener) {
        mOrderNum = orderNum
        setOnAliPayResultListener(listener)
        queryResult()
        // Poll every 3 seconds; give up once the tick count reaches 4
        val disposable = Observable.interval(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                count = it
                // Ticks are numbered 0, 1, 2, and so on, one every 3 seconds, so tick 4 arrives
                // about 15 seconds after the start.
                if (it >= 4) {
                    stopTask()
                    mListener?.onRequestFailed()
                }
                queryResult()
            }

        tasks.add(disposable)
    }

    fun setOnAliPayResultListener(listener: OnAliPayResultListener) {
        mListener = listener
    }
}
