/*
 * Starts refund requests through RefundManagerSource and publishes their results to observers
 * through LiveData fields. Each call subscribes right away and registers the subscription with
 * addDisposable. Results are sent with postValue, so they can arrive from any thread. The detail
 * and list calls set requestState to true after both success and failure, while the apply call's
 * error path does only the base HttpExceptionConsumer handling.
 */
package com.lanvedex.order.afterSale

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.order.RefundEntity
import com.lanvedex.data.entity.order.RefundListEntity
import com.lanvedex.data.source.remote.source.RefundManagerSource
import com.lanvedex.network.base.BaseResponse

import io.reactivex.functions.Consumer

class RefundApplyViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Holds true when a detail or list request has finished, whatever the outcome. Nothing here
     * ever posts false.
     */
    val requestState = MutableLiveData<Boolean>()
    val mlist = MutableLiveData<ArrayList<RefundEntity>>()
    /**
     * Receives the id of the refund created by the applyRefund method of the same name.
     */
    val applyRefund = MutableLiveData<String>()

    val mRefundDetail = MutableLiveData<RefundEntity>()

    val networkError = MutableLiveData<Boolean>()

    fun applyRefund(id: String, refundMoney: Double, refundReason: String) {
        val disposable = RefundManagerSource.applyRefund(id, refundMoney, refundReason)
            .subscribe(object : Consumer<BaseResponse<RefundEntity>> {
                @Throws(Exception::class)
                override fun accept(t: BaseResponse<RefundEntity>) {
                    applyRefund.postValue(t.data!!.id)
                }
            }, object : HttpExceptionConsumer() {

            })
        addDisposable(disposable)
    }

    /**
     * Posts to mRefundDetail, the same field getRefundDetail uses. Unlike that method, it never
     * touches requestState.
     */
    fun getRefundApply(orderId: String) {
        val disposable = RefundManagerSource.getRefundApply(orderId)
            .subscribe(object : Consumer<BaseResponse<RefundEntity>> {
                @Throws(Exception::class)
                override fun accept(t: BaseResponse<RefundEntity>) {
                    mRefundDetail.postValue(t.data)
                }
            }, object : HttpExceptionConsumer() {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    // The base consumer handles the error first, and only then is the network
                    // failure flagged.
                    super.accept(e)
                    networkError.postValue(true)
                }

            })
        addDisposable(disposable)
    }

    fun getRefundDetail(id: String) {
        val disposable = RefundManagerSource.getRefundDetail(id)
            .subscribe(object : Consumer<BaseResponse<RefundEntity>> {
                @Throws(Exception::class)
                override fun accept(t: BaseResponse<RefundEntity>) {
                    requestState.postValue(true)
                    mRefundDetail.postValue(t.data)
                }
            }, object : HttpExceptionConsumer() {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    super.accept(e)
                    requestState.postValue(true)
                    networkError.postValue(true)
                }

            })
        addDisposable(disposable)
    }


    fun getRefundList(pageNo: Int) {
        // The page size is fixed at 10, and pageNo is passed through unchanged.
        val disposable = RefundManagerSource.getRefundList(pageNo, 10)
            .subscribe(object : Consumer<BaseResponse<RefundListEntity>> {
                @Throws(Exception::class)
                override fun accept(t: BaseResponse<RefundListEntity>) {
                    requestState.postValue(true)
                    // Only the inner list of the page is posted, and it replaces the previous
                    // value. Any joining of pages has to happen in the observer.
                    mlist.postValue(t.data!!.data)
                }
            }, object : HttpExceptionConsumer() {
                @Throws(Exception::class)
                override fun accept(t: Throwable) {
                    super.accept(t)
                    requestState.postValue(true)
                    networkError.postValue(true)
                }

            })
        addDisposable(disposable)
    }
}
