/*
 * Presents an order-evaluation screen by fetching an order's detail and choosing between a
 * single-item and a multi-item layout. The view passed in gets this presenter assigned to it on
 * construction. onIdAttach starts the request with one shared observer. That observer pushes
 * results to the view, or shows a toast for API errors, and onViewDestroy disposes it. The
 * lifecycle overrides only delegate to the contract's defaults.
 */
package com.lanvedex.mine.order.evaluate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.base.IProgressView
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.source.remote.OrderDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.util.ViewUtils

/**
 *@描述
 *RxJava 由于持有了view 的引用关系,在Activity 或者Fragment onDestroy方法时候，消耗rxjava事件
 */
class EvaluatePresent(view: EvaluateContract.View) : EvaluateContract.Present {


    var view: EvaluateContract.View = view
    private val evaluateData = arrayListOf<Any>()


    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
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


    override fun onIdAttach(orderId: String?) {
        // The non-null assertion throws a NullPointerException when orderId is null, before any
        // request is made.
        OrderDataSource.getOrderDetail(orderId!!).subscribe(orderDetailObserver)
    }

    private var orderDetailObserver:
            ProgressPerceptibleAutoDisposeObserver<OrderDetailEntity> =
            object : ProgressPerceptibleAutoDisposeObserver<OrderDetailEntity>(view as IProgressView) {
                override fun onNext(orderDetailEntity: OrderDetailEntity) {
                    super.onNext(orderDetailEntity)
                    // Strictly more than one item picks the multi view: two items call
                    // showMultiView, while one or zero call showSingle.
                    if (orderDetailEntity.itemList.size > 1) {
                        this@EvaluatePresent.view.showMultiView(orderDetailEntity)
                    } else {
                        this@EvaluatePresent.view.showSingle(orderDetailEntity)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Only ApiException gets a toast with its error code message; any other error
                    // is handled only by the superclass.
                    if (e is ApiException) {
                        ViewUtils.showToast(e.errorCode.message)
                    }
                }
            }

    // Registered only after the observer exists, since the view may call back right away
    init {
        this.view.presenter = this
    }


    override fun onViewDestroy() {
        super.onViewDestroy()
        // This ends the order-detail subscription so it stops calling back into the destroyed
        // view.
        orderDetailObserver.dispose()
    }
}
