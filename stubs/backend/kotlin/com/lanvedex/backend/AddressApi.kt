/* Part of the backend stand-in (see Backend.kt): the user's shipping addresses and invoice titles. */
package com.lanvedex.backend

import com.google.gson.JsonObject

/** Shipping addresses: {id, userId, name, mobile, province, city, area, detailedAddress, isDefaultAddress, time}. */
fun Backend.addressesOf(userId: String): List<JsonObject> = objects("addresses").filter { it.str("userId") == userId }

/** Invoice titles: {id, uid, headerName, headerType "0" personal | "1" company, taxNumber, registerAddress, ...}. */
fun Backend.invoicesOf(userId: String): List<JsonObject> = objects("invoices").filter { it.str("uid") == userId }

object AddressApi {
    private val PHONE = Regex("^\\d{10,14}$")
    private val MOBILE = Regex("^1\\d{10}$")
    private val TAX_NUMBER = Regex("^[0-9A-Z]{15,20}$")
    private val ADDRESS_FIELDS = listOf("name", "mobile", "province", "city", "area", "detailedAddress")
    private val INVOICE_FIELDS = listOf("taxNumber", "registerAddress", "registerMobile", "depositBank", "bankAccount")

    fun register(b: Backend) {
        // The default address first, then the newest.
        b.post("/api/shipping-address/select-addresslist") { call ->
            b.addressesOf(call.user().str("id"))
                .sortedWith(compareBy<JsonObject>({ it.str("isDefaultAddress") != "1" }, { -it["time"].asLong }))
                .map { view(it) }
        }

        b.post("/api/shipping-address/add-address") { call ->
            val uid = call.user().str("id")
            val address = JsonObject()
            address.addProperty("id", b.nextId("addresses", "ad"))
            address.addProperty("userId", uid)
            fill(call, address)
            address.addProperty("time", System.currentTimeMillis())
            // The first address is the default one.
            if (b.addressesOf(uid).isEmpty()) address.addProperty("isDefaultAddress", "1")
            if (address.str("isDefaultAddress") == "1") clearDefault(b, uid)
            b.list("addresses").add(address)
            view(address)
        }

        b.post("/api/shipping-address/update-address") { call ->
            val uid = call.user().str("id")
            val address = own(b, uid, call.need("id"))
            fill(call, address)
            if (address.str("isDefaultAddress") == "1") clearDefault(b, uid, address)
            ""
        }

        b.post("/api/shipping-address/delete-address") { call ->
            val uid = call.user().str("id")
            val address = own(b, uid, call.need("id"))
            b.list("addresses").remove(address)
            // Another address takes over as the default.
            if (address.str("isDefaultAddress") == "1") {
                b.addressesOf(uid).maxBy { it["time"].asLong }?.addProperty("isDefaultAddress", "1")
            }
            ""
        }

        b.post("/api/shipping-address/default-address") { call ->
            val uid = call.user().str("id")
            val address = own(b, uid, call.need("defAddrId"))
            clearDefault(b, uid, address)
            address.addProperty("isDefaultAddress", "1")
            ""
        }

        // Invoice titles; type "1" lists the personal ones, "2" the company ones, anything else all.
        b.get("/api/invoice-qualification/selectAllByUserId") { call ->
            val headerType = when (call.param("type")) { "1" -> "0"; "2" -> "1"; else -> null }
            b.invoicesOf(call.user().str("id")).filter { headerType == null || it.str("headerType") == headerType }
                .sortedByDescending { it["time"].asLong }.map { invoiceView(it) }
        }

        b.get("/api/invoice-qualification/selectById") { call ->
            invoiceView(ownInvoice(b, call.user().str("id"), call.need("id")))
        }

        b.post("/api/invoice-qualification/insert") { call ->
            val uid = call.user().str("id")
            val invoice = JsonObject()
            invoice.addProperty("id", b.nextId("invoices", "iv"))
            invoice.addProperty("uid", uid)
            fillInvoice(call, invoice)
            invoice.addProperty("time", System.currentTimeMillis())
            b.list("invoices").add(invoice)
            ""
        }

        b.post("/api/invoice-qualification/update") { call ->
            fillInvoice(call, ownInvoice(b, call.user().str("id"), call.need("id")))
            ""
        }

        b.post("/api/invoice-qualification/delete") { call ->
            b.list("invoices").remove(ownInvoice(b, call.user().str("id"), call.need("id")))
            ""
        }
    }

    private fun view(address: JsonObject) = JsonObject().apply {
        addProperty("id", address.str("id"))
        (ADDRESS_FIELDS + "isDefaultAddress").forEach { addProperty(it, address.str(it)) }
    }

    private fun fill(call: Call, address: JsonObject) {
        val values = ADDRESS_FIELDS.associateWith { call.need(it).trim() }
        if (!PHONE.matches(values.getValue("mobile"))) throw ApiError("1000", "手机号格式不正确")
        values.forEach { (k, v) -> address.addProperty(k, v) }
        address.addProperty("isDefaultAddress", if (call.param("isDefaultAddress") == "1") "1" else "0")
    }

    private fun own(b: Backend, uid: String, id: String): JsonObject =
        b.addressesOf(uid).firstOrNull { it.str("id") == id } ?: throw ApiError("1000", "地址不存在")

    private fun clearDefault(b: Backend, uid: String, except: JsonObject? = null) =
        b.addressesOf(uid).filter { it !== except }.forEach { it.addProperty("isDefaultAddress", "0") }

    private fun invoiceView(invoice: JsonObject) = JsonObject().apply {
        listOf("id", "uid", "headerName", "headerType", "isDefault").forEach { addProperty(it, invoice.str(it)) }
        INVOICE_FIELDS.forEach { addProperty(it, invoice.str(it)) }
    }

    // A company title ("1") needs its taxpayer number; a personal one keeps only the name.
    private fun fillInvoice(call: Call, invoice: JsonObject) {
        val headerName = call.need("headerName").trim()
        val headerType = call.need("headerType")
        if (headerType != "0" && headerType != "1") throw ApiError("1000", "参数错误: headerType")
        val values = INVOICE_FIELDS.associateWith { if (headerType == "1") call.param(it)?.trim() ?: "" else "" }
        if (headerType == "1") {
            if (!TAX_NUMBER.matches(values.getValue("taxNumber"))) throw ApiError("1000", "纳税人识别号格式不正确")
            val mobile = values.getValue("registerMobile")
            if (mobile.isNotEmpty() && !MOBILE.matches(mobile)) throw ApiError("1000", "注册电话格式不正确")
        }
        invoice.addProperty("headerName", headerName)
        invoice.addProperty("headerType", headerType)
        values.forEach { (k, v) -> invoice.addProperty(k, v) }
    }

    private fun ownInvoice(b: Backend, uid: String, id: String): JsonObject =
        b.invoicesOf(uid).firstOrNull { it.str("id") == id } ?: throw ApiError("1000", "发票抬头不存在")
}
