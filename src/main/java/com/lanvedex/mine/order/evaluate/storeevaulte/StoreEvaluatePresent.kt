/*
 * Presenter for the store review. It holds the store given by initData and, on submit, sends the
 * store id with the ratings and anonymous flag through EvaluateDataSource. One shared observer
 * carries every submit result: it tells the view on success, toasts API errors and is disposed
 * when the view is destroyed. initData must run before submitEvaluate, because storeEvaluate is
 * lateinit.
 */
package com.lanvedex.mine.order.evaluate.storeevaulte

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.source.remote.EvaluateDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.mine.order.evaluate.entity.EvaluateStoreItem
import com.lanvedex.util.ViewUtils

class StoreEvaluatePresent(val view: StoreEvaluateContract.View) : StoreEvaluateContract.Present {

    private lateinit var storeEvaluate: EvaluateStoreItem

    /**
     * Only ApiException failures produce a toast, using the error code message.
     */
    private val storeEvaluateObserver = object : ProgressPerceptibleAutoDisposeObserver<String>(view) {
        override fun onNext(t: String) {
            super.onNext(t)
            view.showEvaluateSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }

    init {
        view.presenter = this
    }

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

    override fun initData(storeEvaluate: EvaluateStoreItem) {
        this.storeEvaluate = storeEvaluate
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        storeEvaluateObserver.dispose()
    }

    override fun submitEvaluate(descRate: String, logisticRate: String, serviceRate: String, anonymity: String) {
        // The data source takes its arguments as store id, description, anonymity, service,
        // logistics, which is not this method's parameter order. No schedulers are set, so
        // threading follows what evaluateStore returns.
        EvaluateDataSource.evaluateStore(storeEvaluate.storeId, descRate, anonymity, serviceRate, logisticRate)
                .subscribe(storeEvaluateObserver)
    }
}
