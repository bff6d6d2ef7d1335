/*
 * Declares a single no-argument callback, viewInvoice, with no return value.
 */
package com.lanvedex.order.orderdetail

interface InvoiceDetailListener {
    fun viewInvoice()
}
