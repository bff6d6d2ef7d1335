/*
 * Loads the invoice list and deletes invoices for the attached view through InvoiceDataSource. A
 * list request passes the attached default invoice's id when there is one. listObserver then flags
 * the matching entry as default and either shows the empty view or hands the list to the view.
 * deleteObserver only reports success to the view. Call attachDefaultInvoice before invoiceList,
 * or no id is sent and no entry is marked. The same two observer instances serve every request and
 * are disposed together in onViewDestroy.
 */
package com.lanvedex.settings.invoice.invoicelist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.data.source.remote.source.InvoiceDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver

class InvoicePresent(val view: InvoiceContract.View) : InvoiceContract.Present {

    /**
     * Set only through attachDefaultInvoice; every read is guarded by isInitialized, because
     * reading it unset would throw.
     */
    lateinit var defaultInvoice: InvoiceEntity
    lateinit var currentRequestType: String


    private val listObserver = object : PerceptibleAutoDisposeObserver<List<InvoiceEntity>>() {
        override fun onNext(t: List<InvoiceEntity>) {
            super.onNext(t)

            // Mark the entry matching the attached default invoice
            if (this@InvoicePresent::defaultInvoice.isInitialized) {
                for (entity: InvoiceEntity in t) {
                    if (entity.id == defaultInvoice.id) {
                        entity.isDefault = "1"
                    }
                }
            }

            if (t.isEmpty()) {
                view.showEmptyView()
            } else {
                view.updateListData(t)
            }
        }
    }

    /**
     * Gets the view so the base observer can work with it; success then only triggers
     * deleteSuccess.
     */
    private val deleteObserver = object :
        ProgressPerceptibleAutoDisposeObserver<String>(view) {
        override fun onNext(t: String) {
            super.onNext(t)
            view.deleteSuccess()
        }
    }

    init {
        // Registers itself on the view when built, so the view can call back without separate
        // wiring.
        view.presenter = this
    }

    override fun attachDefaultInvoice(defaultInvoice: InvoiceEntity) {
        this.defaultInvoice = defaultInvoice
    }

    override fun deleteInvoice(id: String) {
        InvoiceDataSource.deleteInvoice(id).subscribe(deleteObserver)
    }

    override fun invoiceList(type: String) {
        currentRequestType = type

        // Without an attached default, the request sends null in place of an id.
        if (this::defaultInvoice.isInitialized) {
            InvoiceDataSource.invoiceList(type, defaultInvoice.id)
                .subscribe(listObserver)
        } else {
            InvoiceDataSource.invoiceList(type, null)
                .subscribe(listObserver)
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Both observers are disposed here, so subscriptions still in flight stop reaching a
        // destroyed view.
        listObserver.dispose()
        deleteObserver.dispose()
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

}
