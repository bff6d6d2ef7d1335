/*
 * Pairs the invoice list screen with its presenter: the view asks for lists and deletions, and the
 * presenter answers through showEmptyView, updateListData or deleteSuccess.
 */
package com.lanvedex.settings.invoice.invoicelist

import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface InvoiceContract {

    interface Present : BasePresenter {

        fun invoiceList(type: String)
        fun deleteInvoice(id: String)
        fun attachDefaultInvoice(defaultInvoice: InvoiceEntity)
    }


    interface View : BaseView<Present> {

        fun showEmptyView()
        fun updateListData(data: List<InvoiceEntity>)
        fun deleteSuccess()
    }

}
