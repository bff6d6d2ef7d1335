/*
 * Holds an order's identifiers and its invoice details together as one kotlinx-serializable
 * record.
 */
package com.lanvedex.settings.invoice.detail

import com.lanvedex.data.entity.invoice.InvoiceEntity
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode to empty strings or
 * InvoiceEntity().
 */
@Serializable
data class InvoiceInfoOfOrder(
    val rongCloudId: String = "",
    val createTime: String = "",
    val id: String = "",
    val invoiceInfo: InvoiceEntity = InvoiceEntity(),
    val orderSn: String = ""
)
