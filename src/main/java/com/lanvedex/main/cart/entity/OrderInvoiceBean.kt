/*
 * Holds a mutable label and invoice pair, defaulting to the no-invoice label and a
 * default-constructed InvoiceEntity.
 */
package com.lanvedex.main.cart.entity

import com.lanvedex.data.entity.invoice.InvoiceEntity

data class OrderInvoiceBean(
    var name: String = "不开发票",
    var invoiceEntity: InvoiceEntity = InvoiceEntity()
)
