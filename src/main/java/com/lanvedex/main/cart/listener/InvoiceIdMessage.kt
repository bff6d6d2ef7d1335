/*
 * Callback contract whose setInvoice accepts an InvoiceEntity or null.
 */
package com.lanvedex.main.cart.listener

import com.lanvedex.data.entity.invoice.InvoiceEntity

interface InvoiceIdMessage {
    fun setInvoice(item: InvoiceEntity?)
}
