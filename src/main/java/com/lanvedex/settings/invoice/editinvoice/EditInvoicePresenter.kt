/*
 * Backs the invoice header form, both for editing an existing header and for creating a new one.
 * The constructor registers this presenter on the view. getInvoiceDetailInfo loads a header into
 * the view through invoiceInfoObserver. updateInvoiceInfo and uploadInvoice run the same input
 * checks and then send their request to updateObserver or uploadObserver. Those three observers
 * are fields reused by every request, and onViewDestroy disposes them. Only a successful upload
 * posts UPDATE_INVOICE_INFO on the default EventBus.
 */
package com.lanvedex.settings.invoice.editinvoice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.R
import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.data.source.remote.source.InvoiceDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.IErrorCode
import com.lanvedex.util.MessageChecker
import com.lanvedex.util.ViewUtils
import org.greenrobot.eventbus.EventBus

class EditInvoicePresenter(invoiceView: EditInvoiceContract.View) :
    EditInvoiceContract.Present {

    init {
        // The view gets its presenter reference here, at construction, so no separate setter call
        // is needed.
        invoiceView.presenter = this
    }

    /**
     * Only onNext is overridden, so errors from loading the detail are left to the base observer
     * and no toast is shown here.
     */
    private val invoiceInfoObserver = object :
        PerceptibleAutoDisposeObserver<InvoiceEntity>() {
        override fun onNext(t: InvoiceEntity) {
            super.onNext(t)
            invoiceView.updateInvoiceInfo(t)
        }
    }

    private val uploadObserver = object :
        ProgressPerceptibleAutoDisposeObserver<String>(invoiceView) {
        override fun onError(e: Throwable) {
            super.onError(e)
            // Exception types other than these three get no toast from this method, only whatever
            // super.onError does.
            when (e) {
                is ApiException -> {
                    var message: IErrorCode? = null
                    val displayMessage = e.displayMessage
                    val code = e.code
                    // The mapped message is built only when both displayMessage and code are
                    // present; otherwise message stays null and null is passed to showToast.
                    if (displayMessage != null && code != null) {
                        message = ExceptionMenu.getHandMessage(code.toInt(), displayMessage)
                    }
                    ViewUtils.showToast(message?.message)
                }
                is NetworkException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
                is DataParseException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
            }
        }

        override fun onNext(t: String) {
            super.onNext(t)
            ViewUtils.showToast(R.string.success_upload_invoice)
            invoiceView.showUploadSuccess()
            // The event is posted without a payload, and only after the view has been told about
            // the success. The update path never posts it.
            EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_INVOICE_INFO))
        }

    }

    private val updateObserver = object :
        ProgressPerceptibleAutoDisposeObserver<String>(invoiceView) {
        override fun onError(e: Throwable) {
            super.onError(e)
            // Update errors are not mapped by type as upload errors are; every Throwable goes to
            // ViewUtils.toastApiException.
            ViewUtils.toastApiException(e)
        }

        override fun onNext(t: String) {
            super.onNext(t)
            ViewUtils.showToast(R.string.success_modify_invoice)
            invoiceView.showUpdateSuccess()
        }
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }


    /**
     * A null id is passed on unchanged to the data source.
     */
    override fun getInvoiceDetailInfo(id: String?) {
        InvoiceDataSource.getInvoiceDetailInfo(id).subscribe(invoiceInfoObserver)

    }

    /**
     * These lifecycle overrides only delegate to the base implementation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    /**
     * The observers are shared fields rather than one per request, so they are released here,
     * once, when the view is destroyed.
     */
    override fun onViewDestroy() {
        super.onViewDestroy()
        uploadObserver.dispose()
        invoiceInfoObserver.dispose()
        updateObserver.dispose()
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

    override fun updateInvoiceInfo(
        id: String,
        headerName: String,
        headerType: String,
        taxNumber: String?,
        registerAddress: String?,
        registerMobile: String?,
        depositBank: String?,
        bankAccount: String?
    ) {
        // The checks run in order, and the first failure shows its hint and returns before any
        // request is made. For example, headerType "1" with taxNumber "" shows hint_tax_number.
        // Any other header type skips the tax number and mobile checks.
        if (headerName.isEmpty()) {
            ViewUtils.showToast(R.string.hint_text_header)
            return
        }
        if (headerType == "1") {
            if (taxNumber.isNullOrEmpty()) {
                ViewUtils.showToast(R.string.hint_tax_number)
                return
            }
            // An empty mobile is accepted; a non-empty one must pass
            // MessageChecker.isValidPhoneNumber.
            if (registerMobile!!.isNotEmpty() && !MessageChecker.isValidPhoneNumber(registerMobile)) {
                ViewUtils.showToast(R.string.hint_number_valid)
                return
            }
        }


        // Nullable fields are sent as given, without trimming or defaults.
        InvoiceDataSource.updateInvoiceInfo(
            id, headerName, headerType, taxNumber, registerAddress,
            registerMobile, depositBank, bankAccount
        ).subscribe(updateObserver)
    }

    override fun uploadInvoice(
        headerName: String,
        headerType: String,
        taxNumber: String?,
        registerAddress: String?,
        registerMobile: String?,
        depositBank: String?,
        bankAccount: String?
    ) {
        // Same checks, in the same order, as updateInvoiceInfo.
        if (headerName.isEmpty()) {
            ViewUtils.showToast(R.string.hint_text_header)
            return
        }
        if (headerType == "1") {
            if (taxNumber.isNullOrEmpty()) {
                ViewUtils.showToast(R.string.hint_tax_number)
                return
            }

            if (registerMobile!!.isNotEmpty() && !MessageChecker.isValidPhoneNumber(registerMobile)) {
                ViewUtils.showToast(R.string.hint_number_valid)
                return
            }
        }

        // No id is sent, unlike the update call.
        InvoiceDataSource.uploadInvoice(
            headerName, headerType, taxNumber, registerAddress,
            registerMobile, depositBank, bankAccount
        ).subscribe(uploadObserver)
    }
}
