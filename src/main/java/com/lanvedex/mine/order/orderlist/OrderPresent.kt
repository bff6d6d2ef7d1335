/*
 * Drives an order list screen and its per-order actions. View requests become OrderDataSource or
 * PayDataSource calls, and each result goes to its own long-lived observer, which updates the view
 * or shows a toast. Refresh and load-more share one loader and one list observer, which tells them
 * apart with the isLoadMore flag. Cancel and delete share currentPosition so their observers know
 * which row to update. The view receives this presenter only in the last init block, after every
 * observer field exists, and onViewDestroy disposes the observers.
 */
package com.lanvedex.mine.order.orderlist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.R
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.order.OrderInfoTest
import com.lanvedex.data.entity.order.OrderTest
import com.lanvedex.data.entity.order.PayWxInfo
import com.lanvedex.data.entity.order.ConfirmReceiptEntity
import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.source.remote.OrderDataSource
import com.lanvedex.data.source.remote.PayDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.util.ViewUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderPresent(view: OrderContract.View) : OrderContract.Present {

    /**
     * Assigned in the first init block; every result handler below reports through it.
     */
    var view: OrderContract.View
    /**
     * Holds the position of the cancel or delete whose result is arriving. Each request sets it
     * just before its success callback reads it.
     */
    private var currentPosition: Int = 0
    /**
     * False for a refresh and true for a load-more; orderObserver reads it to choose between
     * replacing the list and appending a page.
     */
    private var isLoadMore = false
    private var status: String? = null

    init {
        this.view = view
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    override fun itemClick(data: OrderInfoTest) {
        view.showOrderDetail(data)
    }

    override fun refuseOffline(orderId: String) {
        OrderDataSource.refuseOfflineDeal(orderId).subscribe(refuseObserver)
    }

    override fun consentOfflineDeal(orderId: String) {
        OrderDataSource.consentOfflineDeal(orderId).subscribe(consentObserver)
    }

    override fun cancelOrder(orderId: String, position: Int) {
        currentPosition = position
        // The position is written both before the call and again in doOnNext, which runs just
        // ahead of the observer's onNext for the same emission.
        OrderDataSource
                .cancelOrder(orderId, "不想购买", "")
                .doOnNext { currentPosition = position }
                .subscribe(cancelOrderObserver)
    }

    override fun deleteOrder(orderId: String, position: Int) {
        currentPosition = position
        OrderDataSource.deleteOrder(orderId)
                .doOnNext { currentPosition = position }
                .subscribe(deleteObserver)
    }

    override fun getAliPayInfo(orderId: String) {
        PayDataSource.payByAli(orderId).subscribe(payAliObserver)
    }

    override fun remindDelivery(orderId: String) {
        OrderDataSource.remindDelivery(orderId).subscribe(remindObserver)
    }

    override fun checkLogistics(orderId: String) {
        view.showLogisticInfoActivity(orderId)
    }

    override fun buyAgain(orderId: String) {

    }

    override fun confirmReceipt(orderId: String, tradeCode: String) {
        // Codes shorter than PASSWORD_LENGTH are refused locally: a 5-character code only shows
        // the invalid-password toast, while a code of 6 or more characters is sent to the server.
        if (tradeCode.isEmpty() || tradeCode.length < PASSWORD_LENGTH) {
            view.toastPasswordInvalid()
        } else {
            OrderDataSource.confirmReceipt(orderId, tradeCode).subscribe(confirmObserver)
        }
    }

    override fun getWxPayInfo(orderId: String) {
        // This is the only request here that sets its own schedulers: the work runs on the io
        // scheduler and the result arrives on the Android main thread before payWxObserver touches
        // the view.
        PayDataSource.payByWx(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payWxObserver)
    }

    override fun evaluateOrder(orderId: String) {
        view.showEvaluateOrder(orderId)
    }

    override fun loadMoreData(currentOrderType: String, footer: Footer) {
        // Set before the request starts because loadData captures it for this request.
        isLoadMore = true
        // Asks for the page after the footer's current one, at the footer's page size; currentPage
        // 2 with pageSize 15 fetches page 3 with 15 items.
        loadData(currentOrderType, footer.pageSize, footer.currentPage + 1)
    }

    override fun refreshData(type: String) {
        isLoadMore = false
        // A refresh always starts again from page 1 with PAGE_SIZE items.
        loadData(type, PAGE_SIZE, 1)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Disposes all nine observer fields when the view is destroyed.
        orderObserver.dispose()
        cancelOrderObserver.dispose()
        confirmObserver.dispose()
        remindObserver.dispose()
        cancelOrderObserver.dispose()
        orderObserver.dispose()
        deleteObserver.dispose()
        payAliObserver.dispose()
        payWxObserver.dispose()
        refuseObserver.dispose()
        consentObserver.dispose()
    }

    private fun loadData(type: String, pageSize: Int, currentPage: Int) {
        status = type
        // Takes a copy of the flag and writes it back in doOnNext, so orderObserver sees the value
        // this request started with even if a later refresh or load-more changed it before the
        // response came.
        val loadMore = isLoadMore
        OrderDataSource.orderList(type, currentPage, pageSize)
                .doOnNext { isLoadMore = loadMore }
                .subscribe(orderObserver)
    }


    private val confirmObserver: PerceptibleAutoDisposeObserver<List<ConfirmReceiptEntity>>
            = object : PerceptibleAutoDisposeObserver<List<ConfirmReceiptEntity>>() {
        override fun onNext(t: List<ConfirmReceiptEntity>) {
            super.onNext(t)
            view.confirmSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Only an ApiException shows its server message; other errors get no toast from this
            // override.
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }

    /**
     * 提醒发货
     */
    private val remindObserver: PerceptibleAutoDisposeObserver<String>
            = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            // The string returned by the server is itself the toast text.
            ViewUtils.showToast(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }

    /**
     * 取消订单
     */
    private val cancelOrderObserver: PerceptibleAutoDisposeObserver<OrderListItemBean>
            = object : PerceptibleAutoDisposeObserver<OrderListItemBean>() {
        override fun onNext(t: OrderListItemBean) {
            super.onNext(t)
            ViewUtils.showToast(R.string.hint_cancel_order_success)
            // Reports the row stored by the most recent cancelOrder or deleteOrder call.
            view.cancelOrderSuccess(currentPosition)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }

    private val orderObserver: PerceptibleAutoDisposeObserver<OrderTest>
            = object : PerceptibleAutoDisposeObserver<OrderTest>() {
        override fun onNext(t: OrderTest) {
            super.onNext(t)
            if (!isLoadMore) {
                // On a refresh, an empty page shows the empty view and sets no data.
                if (t.list.isEmpty()) {
                    view.showEmptyView()
                } else {
                    // Copies the orders into a mixed list and ends it with a LoadMore marker sized
                    // PAGE_SIZE, so 15 orders become 16 entries.
                    val list = ArrayList<Any>()
                    list.addAll(t.list)
                    list.add(LoadMore()
                            .apply { pageSize = PAGE_SIZE })
                    view.setData(list)

                }
            } else {
                // A load-more page goes to the view as plain orders, with no new LoadMore marker.
                view.onDataLoaded(t.list)
            }
        }

        override fun onError(e: Throwable) {
            // Every failure, whether from a refresh or a load-more, shows the same list-failure
            // state.
            view.showGetListFail()
        }
    }

    /**
     * 删除订单
     */
    private val deleteObserver: PerceptibleAutoDisposeObserver<String>
            = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            // The server's string is ignored; only the stored row position is reported.
            view.deleteOrderSuccess(currentPosition)
        }
    }

    /**
     * 获得支付宝支付信息
     */
    private val payAliObserver: PerceptibleAutoDisposeObserver<String>
            = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            // Passes the payment string from the server to the view unchanged.
            view.payByAli(t)
        }
    }

    /**
     * 获得微信支付信息
     */
    private val payWxObserver: PerceptibleAutoDisposeObserver<PayWxInfo>
            = object : PerceptibleAutoDisposeObserver<PayWxInfo>() {
        override fun onNext(t: PayWxInfo) {
            super.onNext(t)
            // Receives the payment info on the main thread because of the schedulers set in
            // getWxPayInfo.
            view.payByWx(t)
        }
    }

    /**
     * 拒绝线下交易
     */
    private val refuseObserver: PerceptibleAutoDisposeObserver<String>
            = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            // Tells the view the refusal succeeded; the server's string itself is not used.
            view.refuseSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }

    /**
     * 同意线下交易
     */
    private val consentObserver: PerceptibleAutoDisposeObserver<String>
            = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            // Success only shows a fixed toast; unlike a refusal, the view gets no callback.
            ViewUtils.showToast(R.string.tip_success_consent)
        }
    }

    // registered only after all observers are initialized
    init {
        view.presenter = this
    }

    companion object {
        /**
         * The minimum length of tradeCode that confirmReceipt accepts.
         */
        private const val PASSWORD_LENGTH = 6
        /**
         * The page size for a refresh and for the LoadMore marker appended after the first page.
         */
        private const val PAGE_SIZE = 15
    }
}
