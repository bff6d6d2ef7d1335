/*
 * Pairs the invoice edit screen with its presenter. The view receives fetched invoice details and
 * success notices. The presenter loads details by id and saves a header either as an update, which
 * needs an id, or as a new upload, with the company-only fields nullable.
 */
package com.lanvedex.settings.invoice.editinvoice

import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface EditInvoiceContract {
    interface View : BaseView<Present> {
        fun updateInvoiceInfo(t: InvoiceEntity)
        fun showUpdateSuccess()
        fun showUploadSuccess()
    }

    interface Present : BasePresenter {
        fun getInvoiceDetailInfo(id: String?)
        fun updateInvoiceInfo(id: String, headerName: String, headerType: String, taxNumber: String?, registerAddress: String?, registerMobile: String?, depositBank: String?, bankAccount: String?)

        fun uploadInvoice(headerName: String, headerType: String, taxNumber: String?, registerAddress: String?, registerMobile: String?, depositBank: String?, bankAccount: String?)

    }
}
