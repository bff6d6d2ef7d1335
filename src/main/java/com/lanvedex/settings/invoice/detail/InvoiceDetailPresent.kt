/*
 * Loads one order's invoice and passes it to the view. The constructor registers this instance as
 * the view's presenter and builds one observer whose onNext forwards each result to updateData.
 * attachOrderID subscribes that observer to InvoiceDataSource, and onViewDestroy disposes it.
 */
package com.lanvedex.settings.invoice.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.data.source.remote.source.InvoiceDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver

class InvoiceDetailPresent(val invoiceDetailView: InvoiceDetailContract.View) : InvoiceDetailContract.Present {
    private val detailObserver: PerceptibleAutoDisposeObserver<InvoiceInfoOfOrder>

    init {
        // Lets the view reach this presenter without the caller assigning it.
        invoiceDetailView.presenter = this
        detailObserver = object : PerceptibleAutoDisposeObserver<InvoiceInfoOfOrder>() {
            override fun onNext(t: InvoiceInfoOfOrder) {
                // The base observer handles the value first, then the view is updated.
                super.onNext(t)
                invoiceDetailView.updateData(t)
            }
        }
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super<InvoiceDetailContract.Present>.attachLifecycle(lifecycle)
    }

    override fun onViewDestroy() {
        super<InvoiceDetailContract.Present>.onViewDestroy()
        // Disposed after the base cleanup so no further onNext reaches a destroyed view.
        detailObserver.dispose()
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super<InvoiceDetailContract.Present>.detachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super<InvoiceDetailContract.Present>.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super<InvoiceDetailContract.Present>.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super<InvoiceDetailContract.Present>.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super<InvoiceDetailContract.Present>.onViewStop()
    }

    override fun attachOrderID(orderId: String?) {
        // A null orderId is passed through unchanged. The result reaches the view only through
        // detailObserver's onNext.
        InvoiceDataSource.invoiceOfOrderInfo(orderId).subscribe(detailObserver)
    }


}
