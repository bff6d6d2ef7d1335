/*
 * Pairs the invoice detail screen with its presenter: the presenter receives an order id, and the
 * view receives the loaded invoice data.
 */
package com.lanvedex.settings.invoice.detail

import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface InvoiceDetailContract {
    interface View : BaseView<Present> {
        fun updateData(data: InvoiceInfoOfOrder)
    }

    interface Present : BasePresenter {
        fun attachOrderID(orderId: String?)
    }
}
