/* Part of the backend stand-in (see Backend.kt): my orders after they are made: the lists by state, the
   detail, cancel, delete, confirm receipt, extend the receipt deadline, remind to ship, all goods and
   gifts, logistics, the order's invoice, refunds and evaluations. Each reads and changes the orders kept
   under "orders" (Orders.kt); an order's refund is kept in its "refund", its evaluation in "comment". */
package com.lanvedex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/** A reminder to ship counts once a day. */
const val REMIND_MS = 24 * HOUR_MS

object OrderApi {
    fun register(b: Backend) {
        // The list tabs: orderStatus "0" all, "1" to pay, "2" to ship, "3" to receive, "4" finished.
        b.get("/api/retailer/order/list") { call ->
            // the old order screen asks without a version and reads the older form (LegacyApi)
            if (call.param("version") == null) return@get LegacyApi.orderList(b, call)
            val status = when (call.param("orderStatus")) {
                "1" -> OrderStatus.WAIT_PAY
                "2" -> OrderStatus.WAIT_SHIP
                "3" -> OrderStatus.WAIT_RECEIPT
                "4" -> OrderStatus.FINISH
                else -> null
            }
            val orders = b.ordersOf(call.user().str("id")).filter { status == null || it.str("status") == status }
            page(orders.map { listItem(b, it) }, pageNo(call), pageSize(call), "datas")
        }

        b.get("/api/retailer/order/detail") { call -> detail(b, b.orderOf(call.user().str("id"), call.need("orderId"))) }

        b.get("/api/retailer/order/list-cancel-reason") { call ->
            call.user()
            b.list("orderCancelReasons").map { it.asString }
        }

        // Cancels an unpaid order with the reason chosen: the stock and the coupon come back.
        b.post("/api/retailer/order/cancel") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("id"))
            b.closeOrder(order, call.need("reason"))
            listItem(b, order)
        }

        // Deletes a finished, refunded or closed order from the user's lists.
        b.post("/api/retailer/order/close") { call ->
            b.deleteOrder(b.orderOf(call.user().str("id"), call.need("id")))
            ""
        }

        b.post("/api/retailer/order/receipt") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("id"))
            b.receiveOrder(order)
            listOf(JsonObject().apply {
                addProperty("orderId", order.str("id"))
                addProperty("modelPictures", items(order).first().str("modelPictures"))
            })
        }

        // How many days an extension adds to the receipt deadline.
        b.get("/api/retailer/order/postpone-receive-time") { call ->
            call.user()
            (POSTPONE_MS / (24 * HOUR_MS)).toString()
        }

        // Extends a shipped order's receipt deadline, once.
        b.post("/api/retailer/order/postpone-automatic-receive") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("orderId"))
            if (order.str("status") != OrderStatus.WAIT_RECEIPT) throw ApiError("1111", "订单状态已变更，请刷新后重试")
            if (order.str("postponed") == "1") throw ApiError("1111", "每笔订单只能延长一次收货时间")
            order.addProperty("postponed", "1")
            ""
        }

        // Reminds the seller to ship a paid order; once a day.
        b.get("/api/retailer/order/reminding") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("orderId"))
            if (order.str("status") != OrderStatus.WAIT_SHIP) throw ApiError("1111", "订单状态已变更，请刷新后重试")
            val now = System.currentTimeMillis()
            if (now - (order.get("remindTime")?.asLong ?: 0L) < REMIND_MS) throw ApiError("1111", "今天已提醒过卖家发货，请耐心等待")
            order.addProperty("remindTime", now)
            order.addProperty("remindCount", (order.get("remindCount")?.asInt ?: 0) + 1)
            ""
        }

        // All goods of an order, and its gifts.
        b.get("/api/retailer/order/item-list") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("orderId"))
            page(items(order).map { listGoods(b, it) }, pageNo(call), pageSize(call), "datas")
        }
        b.get("/api/retailer/order/present-list") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("orderId"))
            page(presents(order).map { present(order, it) }, pageNo(call), pageSize(call), "datas")
        }

        // Where a shipped order is: shipped (by the express company or the seller) and, once it is, received.
        b.post("/api/order/buyer-order-logistics") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("orderId"))
            val store = b.storeById(order.str("storeId"))!!
            val express = order.str("shipmentsWay") == "0"
            val address = order.get("address")?.takeIf { it.isJsonObject }?.asJsonObject
            val steps = JsonArray()
            order.get("receivingTime")?.asLong?.let {
                steps.add(step("已签收，签收人：${address?.str("name") ?: order.str("userId")}", it))
            }
            order.get("deliveryTime")?.asLong?.let {
                steps.add(step(if (express) "【${store.str("city")}】${order.str("expressCompanyName")} 已揽收，运单号 ${order.str("logisticsSn")}"
                    else "商家已发货，配送员 ${store.str("contactName")} ${store.str("mobile")}", it))
            }
            JsonObject().apply {
                addProperty("id", order.str("id"))
                addProperty("logisticsType", if (express) "2" else "1")
                addProperty("distributor", if (express) order.str("expressCompanyName") else store.str("contactName"))
                addProperty("distributorPhone", if (express) "" else store.str("mobile"))
                addProperty("shipAddress", storeAddress(store))
                addProperty("acceptStation", if (steps.size() > 0) steps[0].asJsonObject.str("acceptStation") else "")
                addProperty("shipperCode", order.str("logisticsSn"))
                add("buyerOrderExpressBos", steps)
                add("detailedAddressInfo", JsonObject().apply {
                    addProperty("shippingName", address?.str("name") ?: "")
                    addProperty("shippingMobile", address?.str("mobile") ?: "")
                    addProperty("shippingDetailedAddress", address?.let { fullAddress(it) } ?: storeAddress(store))
                })
            }
        }

        // The invoice title the order was made with.
        b.get("/api/order/buyer-order-invoice") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("orderId"))
            JsonObject().apply {
                addProperty("rongCloudId", b.storeById(order.str("storeId"))!!.str("rongCloudId"))
                addProperty("createTime", order["createTime"].asLong.toString())
                addProperty("id", order.str("id"))
                add("invoiceInfo", invoice(order))
                addProperty("orderSn", order.str("orderSn"))
            }
        }

        // Refunds: what applying for one on an order would be (with the reasons to choose from), applying,
        // the user's refunds and one refund.
        b.get("/api/retailer/order/refund/apply-info") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("orderId"))
            refundable(order)
            refundView(b, order, JsonObject()).apply { add("reasonList", b.list("refundReasons").deepCopy()) }
        }
        b.post("/api/retailer/order/refund/apply-refund") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("orderId"))
            refundable(order)
            val reason = call.need("refundReason")
            if (b.list("refundReasons").none { it.asString == reason }) throw ApiError("1111", "请选择退款原因")
            val now = System.currentTimeMillis()
            val refund = JsonObject().apply {
                addProperty("id", nextId(b, "refund", "rf")); addProperty("refundSn", "R" + order.str("orderSn"))
                addProperty("refundType", "1"); addProperty("refundStatus", "0"); addProperty("refundReason", reason)
                addProperty("refundMoney", call.need("refundMoney").toDouble()); addProperty("actualRefundMoney", 0.0)
                addProperty("wholesaleMsg", ""); addProperty("applyTime", now); addProperty("dealTime", 0L)
            }
            order.add("refund", refund)
            refundView(b, order, refund)
        }
        b.get("/api/retailer/order/refund/list") { call ->
            val refunds = b.ordersOf(call.user().str("id")).filter { it.get("refund")?.isJsonObject == true }
                .sortedByDescending { it.getAsJsonObject("refund")["applyTime"].asLong }
                .map { refundView(b, it, it.getAsJsonObject("refund")) }
            JsonObject().apply { add("data", page(refunds, pageNo(call), pageSize(call), "data").getAsJsonArray("data")) }
        }
        b.get("/api/retailer/order/refund/info") { call ->
            val id = call.need("id")
            val order = b.ordersOf(call.user().str("id")).firstOrNull { it.get("refund")?.isJsonObject == true && it.getAsJsonObject("refund").str("id") == id }
                ?: throw ApiError("1111", "退款记录不存在")
            refundView(b, order, order.getAsJsonObject("refund"))
        }

        // Evaluations of received orders: commentStatus 0 those waiting, 1 those evaluated.
        b.get("/api/retailer/order-comment/list") { call ->
            val evaluated = call.param("commentStatus") == "1"
            val orders = b.ordersOf(call.user().str("id"))
                .filter { it.str("status") == OrderStatus.FINISH && (it.get("comment")?.isJsonObject == true) == evaluated }
            page(orders.map { evaluation(b, it) }, pageNo(call), pageSize(call), "datas")
        }
        b.post("/api/retailer/order-comment/insert") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("orderId"))
            if (order.str("status") != OrderStatus.FINISH) throw ApiError("1111", "确认收货后才能评价")
            if (order.get("comment")?.isJsonObject == true) throw ApiError("1111", "该订单已评价")
            val grades = listOf("descriptionGrade", "logisticsGrade", "orderGrade", "serviceGrade")
            val comment = JsonObject()
            grades.forEach { g ->
                val v = call.need(g).toIntOrNull()?.takeIf { it in 1..5 } ?: throw ApiError("1000", "参数错误: $g")
                comment.addProperty(g, v)
            }
            comment.addProperty("id", nextId(b, "comment", "oc"))
            comment.addProperty("commentType", "1")
            comment.addProperty("time", System.currentTimeMillis())
            order.add("comment", comment)
            JsonObject().apply { addProperty("id", comment.str("id")) }
        }
        b.get("/api/retailer/order-comment/info") { call ->
            val id = call.need("orderCommentId")
            val order = b.ordersOf(call.user().str("id")).firstOrNull { it.get("comment")?.isJsonObject == true && it.getAsJsonObject("comment").str("id") == id }
                ?: throw ApiError("1111", "评价不存在")
            order.getAsJsonObject("comment").deepCopy().apply {
                listOf("commentType", "time").forEach { remove(it) }
                addProperty("modelPictures", items(order).first().str("modelPictures"))
            }
        }
    }

    /** The next free id of the orders' refunds or comments ("rf3", "oc1"). */
    private fun nextId(b: Backend, key: String, prefix: String) = prefix + ((b.orders().mapNotNull {
        it.get(key)?.takeIf { e -> e.isJsonObject }?.asJsonObject?.str("id")?.removePrefix(prefix)?.toIntOrNull()
    }.max() ?: 0) + 1)

    private fun pageNo(call: Call) = call.param("pageNo")?.toIntOrNull() ?: 1
    private fun pageSize(call: Call) = call.param("pageSize")?.toIntOrNull() ?: 10

    private fun items(order: JsonObject) = order.getAsJsonArray("items").map { it.asJsonObject }
    private fun presents(order: JsonObject) = order.getAsJsonArray("presents").map { it.asJsonObject }

    private fun storeAddress(store: JsonObject) = listOf("province", "city", "area", "address").joinToString("") { store.str(it) }
    private fun fullAddress(a: JsonObject) = listOf("province", "city", "area", "detailedAddress").joinToString("") { a.str(it) }

    private fun step(station: String, time: Long) = JsonObject().apply {
        addProperty("acceptStation", station)
        addProperty("acceptTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time)))
    }

    /** A refund can be asked for on a paid order not yet shipped, unless one is under way or done. */
    private fun refundable(order: JsonObject) {
        val refund = order.get("refund")?.takeIf { it.isJsonObject }?.asJsonObject
        if (order.str("status") != OrderStatus.WAIT_SHIP || (refund != null && refund.str("refundStatus") != "2")) {
            throw ApiError("1111", "该订单不能申请退款")
        }
    }

    private fun shopInfo(store: JsonObject) = JsonObject().apply {
        addProperty("shopId", store.str("id")); addProperty("shopLogo", store.str("logo"))
        addProperty("shopName", store.str("name")); addProperty("storeStatus", store.str("status"))
        addProperty("contactPhone", store.str("mobile"))
    }

    /** A goods line as the lists read it (OrderListItem / OrderItem). */
    private fun listGoods(b: Backend, item: JsonObject) = JsonObject().apply {
        listOf("id", "goodsId", "goodsTitle", "chooseModel", "modelPictures", "priceType").forEach { addProperty(it, item.str(it)) }
        addProperty("number", item["number"].asInt)
        addProperty("price", item["price"].asDouble)
        addProperty("store", b.productById(item.str("productId"))?.get("stock")?.asInt ?: 0)
        addProperty("isShortage", "0")
        addProperty("failedStatus", "")
    }

    private fun present(order: JsonObject, p: JsonObject) = JsonObject().apply {
        listOf("id", "activityName", "goodsName", "goodsPic").forEach { addProperty(it, p.str(it)) }
        addProperty("orderId", order.str("id"))
        addProperty("presentNum", p["presentNum"].asInt)
    }

    /**
     * The goods and gifts as the lists and the detail show them: the first two goods, grouped by the
     * promotion they take part in, each group with that promotion's gifts. The rest are on the goods list.
     */
    private fun itemsAndPresents(b: Backend, order: JsonObject): JsonArray {
        val shown = items(order).take(2)
        val groups = JsonArray()
        shown.groupBy { it.str("activityId") }.forEach { (activityId, group) ->
            val gifts = if (activityId.isEmpty()) emptyList() else presents(order).filter { it.str("activityId") == activityId }
            groups.add(JsonObject().apply {
                addProperty("hasPresent", if (gifts.isEmpty()) "0" else "1")
                add("orderItemList", JsonArray().apply { group.forEach { add(listGoods(b, it).apply { addProperty("orderId", order.str("id")) }) } })
                add("orderPresentList", JsonArray().apply { gifts.forEach { add(present(order, it)) } })
            })
        }
        return groups
    }

    /**
     * The order's refund as the list and detail read it (RefundInfoEntity): status "0" none yet (a paid
     * order may ask for one), "1" refunding, "2" refunded, "3" refused. Null when the order has none and
     * can't have one.
     */
    private fun refundInfo(order: JsonObject): JsonObject? {
        val refund = order.get("refund")?.takeIf { it.isJsonObject }?.asJsonObject
        if (refund == null && order.str("status") != OrderStatus.WAIT_SHIP) return null
        return JsonObject().apply {
            addProperty("refundType", if (refund == null) "" else "0")
            addProperty("refundId", refund?.str("id") ?: "")
            addProperty("refundStatus", if (refund == null) "0" else (refund.str("refundStatus").toInt() + 1).toString())
            addProperty("returnMoney", refund?.get("actualRefundMoney")?.asDouble ?: 0.0)
        }
    }

    private fun common(b: Backend, order: JsonObject, into: JsonObject) {
        val store = b.storeById(order.str("storeId"))!!
        into.addProperty("id", order.str("id"))
        into.addProperty("orderSn", order.str("orderSn"))
        into.addProperty("orderStatus", order.str("status"))
        into.addProperty("isPay", if (order.has("payTime")) "1" else "0")
        into.addProperty("actualPayment", order["actualPayment"].asDouble)
        into.addProperty("orderItemCount", items(order).size)
        into.addProperty("serviceTel", store.str("mobile"))
        into.addProperty("rongCloudId", store.str("rongCloudId"))
        into.add("shopInfo", shopInfo(store))
        into.add("orderItemAndPresentList", itemsAndPresents(b, order))
        into.add("refundInfo", refundInfo(order))
        into.addProperty("isPostponeReceiveTime", if (order.str("postponed") == "1") "1" else "0")
    }

    /** An order as the list shows it (OrderListItemBean). */
    fun listItem(b: Backend, order: JsonObject) = JsonObject().also { o ->
        common(b, order, o)
        o.addProperty("oughtPrice", order["goodsAmount"].asDouble)
        o.addProperty("countBuyNumber", items(order).sumBy { it["number"].asInt })
    }

    private fun invoice(order: JsonObject) = JsonObject().apply {
        val iv = order.get("invoice")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        listOf("headerName", "headerType", "id", "isDefault", "taxNumber", "bankAccount", "depositBank", "registerAddress", "registerMobile", "uid")
            .forEach { addProperty(it, iv.str(it)) }
    }

    /** An order's detail (OrderDetailEntity). */
    private fun detail(b: Backend, order: JsonObject) = JsonObject().also { o ->
        val store = b.storeById(order.str("storeId"))!!
        val way = order.str("shipmentsWay")
        val address = order.get("address")?.takeIf { it.isJsonObject }?.asJsonObject
        common(b, order, o)
        o.add("shipmentsInfo", JsonObject().apply {
            add("expressCompany", if (way != "0") null else JsonObject().apply {
                addProperty("id", order.str("expressCompanyId")); addProperty("companyName", order.str("expressCompanyName"))
            })
            add("shippingInfo", address?.let { a ->
                JsonObject().apply {
                    addProperty("id", a.str("id")); addProperty("name", a.str("name")); addProperty("mobile", a.str("mobile"))
                    addProperty("address", fullAddress(a))
                }
            })
            addProperty("shopAddress", storeAddress(store))
        })
        o.addProperty("shipmentsWay", way)
        o.addProperty("invoiceType", if (order.get("invoice")?.isJsonObject == true) "1" else "0")
        o.addProperty("cancelReason", order.str("cancelReason"))
        o.addProperty("tradeNumber", order.str("tradeNumber"))
        listOf("createTime", "payTime", "deliveryTime", "receivingTime").forEach { o.addProperty(it, order.get(it)?.asLong ?: 0L) }
        o.addProperty("autoTime", when (order.str("status")) {
            OrderStatus.WAIT_PAY -> payDeadline(order)
            OrderStatus.WAIT_RECEIPT -> autoReceiveTime(order)
            else -> 0L
        })
        o.addProperty("countPrice", order["goodsAmount"].asDouble)
        listOf("discountPrice", "wholesalerPreferential", "platformPreferential", "freight", "goodsAmount")
            .forEach { o.addProperty(it, order[it].asDouble) }
        // once shipped: "1" the seller delivers, "2" an express company carries it
        val shipped = order.has("deliveryTime") && way != "1"
        o.addProperty("logisticsType", if (!shipped) "0" else if (way == "2") "1" else "2")
        o.add("logisticsInfo", if (!shipped) null else JsonObject().apply {
            addProperty("orderId", order.str("id")); addProperty("id", order.str("id"))
            addProperty("distributor", if (way == "2") store.str("contactName") else "")
            addProperty("distributorPhone", if (way == "2") store.str("mobile") else "")
            addProperty("expressCompanyName", order.str("expressCompanyName"))
            addProperty("expressCompanyAddress", "")
            addProperty("logisticsSn", order.str("logisticsSn"))
            addProperty("logisticsType", if (way == "2") "1" else "2")
        })
        o.add("invoiceInfo", invoice(order))
    }

    /** An order's refund (RefundEntity); an empty [refund] for one not applied for yet. */
    private fun refundView(b: Backend, order: JsonObject, refund: JsonObject) = JsonObject().also { o ->
        val store = b.storeById(order.str("storeId"))!!
        o.addProperty("id", refund.str("id"))
        o.addProperty("orderId", order.str("id"))
        o.addProperty("orderSn", order.str("orderSn"))
        o.addProperty("rongCloudId", store.str("rongCloudId"))
        o.addProperty("actualRefundMoney", refund.get("actualRefundMoney")?.asDouble ?: 0.0)
        o.addProperty("applyTime", refund.get("applyTime")?.asLong ?: 0L)
        o.addProperty("dealTime", refund.get("dealTime")?.asLong ?: 0L)
        o.addProperty("refundMoney", refund.get("refundMoney")?.asDouble ?: order["actualPayment"].asDouble)
        listOf("refundReason", "refundSn", "refundStatus", "wholesaleMsg").forEach { o.addProperty(it, refund.str(it)) }
        o.addProperty("refundWay", "原路退回（" + when (order.str("payType")) { "alipay" -> "支付宝"; "wechat" -> "微信"; else -> "原支付方式" } + "）")
        o.addProperty("serviceTel", b.db.getAsJsonObject("service").str("tel"))
        o.addProperty("orderItemCount", items(order).size)
        o.addProperty("shopId", store.str("id"))
        o.addProperty("shopName", store.str("name"))
        o.add("orderItemAndPresentList", itemsAndPresents(b, order))
    }

    /** A received order as the evaluation lists show it (EvaluationEntity), by its first goods. */
    private fun evaluation(b: Backend, order: JsonObject) = JsonObject().also { o ->
        val comment = order.get("comment")?.takeIf { it.isJsonObject }?.asJsonObject
        val first = items(order).first()
        o.addProperty("actualPayment", order["actualPayment"].asDouble)
        o.addProperty("countBuyNumber", items(order).sumBy { it["number"].asInt })
        o.addProperty("hasComment", if (comment == null) "0" else "1")
        o.addProperty("orderCommentId", comment?.str("id") ?: "")
        o.addProperty("orderId", order.str("id"))
        o.add("itemVo", JsonObject().apply {
            listOf("id", "chooseModel", "goodsTitle", "modelPictures").forEach { addProperty(it, first.str(it)) }
            addProperty("commentType", comment?.str("commentType") ?: "")
            addProperty("orderGrade", comment?.str("orderGrade") ?: "")
            addProperty("orderId", order.str("id"))
            addProperty("price", first["price"].asDouble)
        })
        o.add("shopInfo", shopInfo(b.storeById(order.str("storeId"))!!))
    }
}
