/*
 * Holds the fields for placing an order as plain strings, plus a list of items. Every field
 * defaults to empty except isNeedInvoice, which each caller must supply when constructing it.
 */
package com.lanvedex.data.factory

import java.util.ArrayList

data class GenerateOrderEntity(
    val buyerMessage: String = "",
    val couponId: String = "",
    val expressCompanyId: String = "",
    val expressCompanyName: String = "",
    val freight: String = "",
    val invoiceId: String = "",
    val isNeedInvoice: String,
    val placingOrderItemBoList: ArrayList<ItemBean> = arrayListOf(),
    val serialNumber: String = "",
    val shipmentsWay: String = "",
    val shippingAddressId: String = "",
    val shippingDetailedAddress: String = "",
    val shippingMobile: String = "",
    val shippingName: String = "",
    val sid: String = "",
    val storeId: String = "",
    val uid: String = ""
)
