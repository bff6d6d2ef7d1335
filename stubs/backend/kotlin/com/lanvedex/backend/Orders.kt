/* Part of the backend stand-in (see Backend.kt): orders kept for real. An order is made from the lines
   submitted, priced from the catalog (time-limited sale prices, the goods' promotions, one coupon);
   it starts unpaid, and the helpers below move it through the app's states. The layout of the
   "orders" key is described in /tmp/brief/ORDERS.md. */
package com.lanvedex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/** The app's order state codes (order/OrderState.kt). A refund under way keeps the state and shows in "refund". */
object OrderStatus {
    const val WAIT_PAY = "0"
    const val WAIT_SHIP = "1"
    const val WAIT_RECEIPT = "2"
    const val FINISH = "3"
    const val REFUND_ALL = "11"
    const val CLOSE = "20"
}

const val HOUR_MS = 3_600_000L
/** An unpaid order closes this long after it was made. */
const val PAY_LIMIT_MS = 30 * 60_000L
/** A shipped order counts as received this long after shipping, plus POSTPONE_MS once extended. */
const val AUTO_RECEIVE_MS = 10 * 24 * HOUR_MS
const val POSTPONE_MS = 3 * 24 * HOUR_MS

/**
 * Every order, newest first. Seeded orders (and their "refund") give times as "<key>Hours" (hours from
 * seeding, like the catalog's time-limited sales); they are made absolute here once. Unpaid orders past their time
 * are closed first, as the server's timer would.
 */
fun Backend.orders(): List<JsonObject> {
    val all = objects("orders")
    all.forEach { o ->
        listOfNotNull(o, o.get("refund")?.takeIf { it.isJsonObject }?.asJsonObject).forEach { e ->
            e.keySet().filter { it.endsWith("TimeHours") }.forEach { k ->
                e.addProperty(k.removeSuffix("Hours"), seededAt() + (e.remove(k).asDouble * HOUR_MS).toLong())
            }
        }
        if (o.str("status") == OrderStatus.WAIT_PAY && payDeadline(o) < System.currentTimeMillis()) {
            closeOrder(o, "支付超时")
        }
    }
    return all.sortedByDescending { it["createTime"].asLong }
}

/** A user's orders that are not deleted. */
fun Backend.ordersOf(userId: String): List<JsonObject> =
    orders().filter { it.str("userId") == userId && it.str("deleted") != "1" }

/** One of the user's orders by id or orderSn; a deleted one answers "1052". */
fun Backend.orderOf(userId: String, idOrSn: String): JsonObject {
    val o = orders().firstOrNull { it.str("userId") == userId && (it.str("id") == idOrSn || it.str("orderSn") == idOrSn) }
        ?: throw ApiError("1111", "订单不存在")
    if (o.str("deleted") == "1") throw ApiError("1052", "该订单已被删除")
    return o
}

fun payDeadline(order: JsonObject): Long = order["createTime"].asLong + PAY_LIMIT_MS

/** When a shipped order counts as received (its receipt deadline). */
fun autoReceiveTime(order: JsonObject): Long =
    (order.get("deliveryTime")?.asLong ?: 0L) + AUTO_RECEIVE_MS + if (order.str("postponed") == "1") POSTPONE_MS else 0L

/** The price a product sells at now, and the time-limited sale's id when that price is the sale's. */
fun Backend.unitPrice(goods: JsonObject, product: JsonObject): Pair<Double, String> {
    val sale = timeLimit(goods)
    return if (sale != null && sale.str("productId") == product.str("id") && sale["startTime"].asLong <= System.currentTimeMillis()) {
        sale["price"].asDouble to sale.str("id")
    } else product["price"].asDouble to ""
}

/**
 * The goods' promotion taking part: the one named (it must be the goods'), else its first one, which
 * applies by default. Promotions carry "activityType" ("1" gift, "2" full reduction, "3" discount),
 * "threshold" (an amount for "2", a count for "1"/"3") and "value" (the amount off, the percentage
 * paid, or the number of presents per threshold), "presentProductId" and "restrictPresentNum" for gifts.
 */
fun Backend.promotionOf(goods: JsonObject, activityId: String?): JsonObject? {
    val all = goodsPromotions(goods)
    return if (activityId.isNullOrEmpty()) all.firstOrNull() else all.firstOrNull { it.str("id") == activityId }
}

/** A goods' promotions that run now (while the store's promotion of that id, "promotions" of StoreApi.kt, runs). */
fun Backend.goodsPromotions(goods: JsonObject): List<JsonObject> = goods.getAsJsonArray("promotions").map { it.asJsonObject }
    .filter { p -> promotionById(p.str("id"))?.let { promotionStatus(it) == "1" } ?: true }

/** What a promotion takes off a goods' lines of this amount and count (nothing below its threshold). */
fun promotionDiscount(p: JsonObject?, amount: Double, count: Long): Double = when (p?.str("activityType")) {
    "2" -> if (amount >= p["threshold"].asDouble) p["value"].asDouble else 0.0
    "3" -> if (count >= p["threshold"].asLong) round2(amount * (100 - p["value"].asDouble) / 100) else 0.0
    else -> 0.0
}

/** How many presents a gift promotion gives for this count (value per whole threshold, at most restrictPresentNum). */
fun presentCount(p: JsonObject?, count: Long): Long {
    if (p?.str("activityType") != "1") return 0
    val n = count / p["threshold"].asLong * p["value"].asLong
    val cap = p.get("restrictPresentNum")?.asLong ?: 0L
    return if (cap > 0) Math.min(n, cap) else n
}

/** Text telling how far a goods' lines are from (or into) its promotion, as the cart shows it. */
fun promotionInfo(p: JsonObject, amount: Double, count: Long): String = when (p.str("activityType")) {
    "2" -> if (amount >= p["threshold"].asDouble) "已满${money(p["threshold"].asDouble)}元，已减${money(p["value"].asDouble)}元"
        else "${p.str("title")}，还差${money(p["threshold"].asDouble - amount)}元"
    "3" -> if (count >= p["threshold"].asLong) "已满${p.str("threshold")}件，已享${p.str("title").substringAfter("件")}"
        else "${p.str("title")}，还差${p["threshold"].asLong - count}件"
    else -> if (presentCount(p, count) > 0) "已满${p.str("threshold")}件，赠${presentCount(p, count)}件" else p.str("title")
}

fun round2(v: Double): Double = Math.round(v * 100) / 100.0
private fun money(v: Double): String = if (v == Math.floor(v)) v.toLong().toString() else String.format("%.2f", v)

/** A line to price: a product, how many, the chosen promotion ("" = the goods' default) and cart line. */
class OrderLine(val productId: String, val number: Long, val activityId: String = "", val cartId: String = "")

/**
 * Prices lines of ONE store without saving anything: the items, presents and amounts an order of them
 * would have. [couponId] is one of the user's coupons ("" none). Refuses what the server refuses:
 * no lines, unknown or frozen goods, stock, minimum and per-user limits, a coupon that does not apply.
 */
fun Backend.quote(userId: String, lines: List<OrderLine>, couponId: String): JsonObject {
    if (lines.isEmpty()) throw ApiError("1111", "请选择要购买的商品")
    val items = JsonArray()
    val presents = JsonArray()
    var goodsAmount = 0.0
    var promotion = 0.0
    val storeIds = HashSet<String>()
    lines.groupBy { goodsOfProduct(it.productId)?.str("id") }.forEach { (goodsId, group) ->
        val goods = goodsById(goodsId) ?: throw ApiError("1008", "该商品已下架")
        val store = storeById(goods.str("storeId"))!!
        if (store.str("status") != "0") throw ApiError("1060", "店铺被冻结")
        storeIds.add(store.str("id"))
        val p = promotionOf(goods, group.first().activityId)
        var amount = 0.0
        var count = 0L
        group.forEach { line ->
            val product = productById(line.productId)!!
            if (line.number > product["stock"].asLong) throw ApiError("1014", "商品可用库存不足")
            if (line.number < product["minimumOrderQuantity"].asLong) throw ApiError("1111", "${goods.str("name")}${product["minimumOrderQuantity"].asLong}${goods.str("unit")}起订")
            val limit = product["restrictNum"].asLong
            if (limit > 0 && line.number + boughtOf(userId, line.productId) > limit) throw ApiError("1111", "${goods.str("name")}每人限购$limit${goods.str("unit")}")
            val (price, timeLimitId) = unitPrice(goods, product)
            amount += price * line.number
            count += line.number
            items.add(JsonObject().apply {
                addProperty("id", ""); addProperty("cartId", line.cartId)
                addProperty("goodsId", goods.str("id")); addProperty("productId", product.str("id"))
                addProperty("goodsTitle", goods.str("name")); addProperty("chooseModel", product.str("model"))
                addProperty("modelPictures", product.str("pic")); addProperty("unit", goods.str("unit"))
                addProperty("price", price); addProperty("originalPrice", product["originalPrice"].asDouble)
                addProperty("number", line.number)
                addProperty("priceType", if (timeLimitId.isEmpty()) "0" else "1"); addProperty("timeLimitId", timeLimitId)
                addProperty("activityId", p?.str("id") ?: "")
            })
        }
        goodsAmount += amount
        promotion += promotionDiscount(p, amount, count)
        val gifts = presentCount(p, count)
        if (gifts > 0) {
            val gift = productById(p!!.str("presentProductId"))!!
            val giftGoods = goodsOfProduct(gift.str("id"))!!
            presents.add(JsonObject().apply {
                addProperty("id", ""); addProperty("activityId", p.str("id")); addProperty("activityName", p.str("title"))
                addProperty("goodsId", giftGoods.str("id")); addProperty("productId", gift.str("id"))
                addProperty("goodsName", giftGoods.str("name") + " " + gift.str("model")); addProperty("goodsPic", gift.str("pic"))
                addProperty("presentNum", gifts)
            })
        }
    }
    if (storeIds.size > 1) throw ApiError("1111", "当前只支持同时在一个店铺购买商品")
    val q = JsonObject()
    q.addProperty("storeId", storeIds.first())
    q.add("items", items)
    q.add("presents", presents)
    q.addProperty("goodsAmount", round2(goodsAmount))
    q.addProperty("promotionDiscount", round2(promotion))
    var couponDiscount = 0.0
    var platform = false
    if (couponId.isNotEmpty()) {
        val c = userCoupons(userId).firstOrNull { it.str("id") == couponId } ?: throw ApiError("1038", "优惠券已失效")
        when (couponState(c)) {
            "1" -> throw ApiError("1038", "优惠券已使用")
            "2" -> throw ApiError("1037", "优惠券已过期")
            "3" -> throw ApiError("1062", "该优惠券已下架")
        }
        if (couponStart(c) > System.currentTimeMillis()) throw ApiError("1038", "优惠券未生效")
        val t = couponTemplate(c.str("couponTemplateId"))!!
        val base = couponBase(t, items)
        if (base <= 0 || base < t["usingRequirement"].asDouble) throw ApiError("1038", "订单不满足优惠券使用条件")
        couponDiscount = Math.min(t["couponValue"].asDouble, base)
        platform = t.str("type") == "3"
    }
    q.addProperty("couponId", couponId)
    q.addProperty("couponDiscount", round2(couponDiscount))
    q.addProperty("platformPreferential", if (platform) round2(couponDiscount) else 0.0)
    q.addProperty("wholesalerPreferential", round2(promotion + if (platform) 0.0 else couponDiscount))
    q.addProperty("discountPrice", round2(promotion + couponDiscount))
    // Express fees are settled with the express company (the order screen says 快递费用以实际为准),
    // and seller delivery and self pickup cost nothing: the order itself charges no freight.
    q.addProperty("freight", 0.0)
    q.addProperty("actualPayment", round2(Math.max(0.0, goodsAmount - promotion - couponDiscount)))
    return q
}

/** The amount of quoted items a coupon template applies to (its store's goods, or only the named goods). */
fun Backend.couponBase(t: JsonObject, items: JsonArray): Double = items.map { it.asJsonObject }
    .filter { couponApplies(t, goodsById(it.str("goodsId"))!!) }
    .map { it["price"].asDouble * it["number"].asLong }.sum()

/** How many of a product the user has in orders that are not closed (for per-user limits). */
fun Backend.boughtOf(userId: String, productId: String): Long =
    objects("orders").filter { it.str("userId") == userId && it.str("status") != OrderStatus.CLOSE }
        .flatMap { it.getAsJsonArray("items").map { i -> i.asJsonObject } }
        .filter { it.str("productId") == productId }.map { it["number"].asLong }.sum()

/**
 * Makes an unpaid order from the app's placing-order form (OrderStore: shipmentsWay "0" express |
 * "1" self pickup | "2" seller delivery, serialNumber, expressCompanyId/Name, storeId, couponId,
 * buyerMessage, isAnonymous, shippingAddressId, invoiceId, placingOrderItemBoList [{productId, number,
 * activityId, cartId}]). Takes the stock, marks the coupon used and removes the ordered cart lines.
 * The same serialNumber twice answers "1050" (重复下单).
 */
fun Backend.makeOrder(user: JsonObject, form: JsonObject): JsonObject {
    val userId = user.str("id")
    when (user.str("isStore")) {
        "-1", "" -> throw ApiError("1026", "店铺信息未提交")
        "0" -> throw ApiError("1027", "店铺信息审核中")
        "2" -> throw ApiError("1028", "店铺信息审核失败")
    }
    val serial = form.str("serialNumber")
    if (serial.isNotEmpty() && objects("orders").any { it.str("userId") == userId && it.str("serialNumber") == serial }) {
        throw ApiError("1050", "重复下单")
    }
    val way = form.str("shipmentsWay").ifEmpty { "0" }
    val address = if (way == "1") null else addressesOf(userId).firstOrNull { it.str("id") == form.str("shippingAddressId") }
        ?: throw ApiError("1111", "请选择收货地址")
    if (way == "0" && form.str("expressCompanyId").isEmpty()) throw ApiError("1111", "请选择配送方式")
    val lines = (form.getAsJsonArray("placingOrderItemBoList") ?: JsonArray()).map { it.asJsonObject }
        .map { OrderLine(it.str("productId"), it.get("number")?.asLong ?: 0L, it.str("activityId"), it.str("cartId")) }
    val q = quote(userId, lines, form.str("couponId"))
    val store = storeById(q.str("storeId"))!!
    if (form.str("storeId").isNotEmpty() && form.str("storeId") != store.str("id")) throw ApiError("1111", "商品不属于该店铺")
    val invoice = form.str("invoiceId").takeIf { it.isNotEmpty() }?.let { id ->
        invoicesOf(userId).firstOrNull { it.str("id") == id } ?: throw ApiError("1111", "发票抬头不存在")
    }

    val now = System.currentTimeMillis()
    val order = q
    order.addProperty("id", nextId("orders", "o"))
    order.addProperty("orderSn", SimpleDateFormat("yyyyMMddHHmmss").format(Date(now)) + order.str("id").removePrefix("o").padStart(4, '0'))
    order.addProperty("userId", userId)
    order.addProperty("status", OrderStatus.WAIT_PAY)
    order.addProperty("serialNumber", serial)
    order.addProperty("shipmentsWay", way)
    order.addProperty("expressCompanyId", if (way == "0") form.str("expressCompanyId") else "")
    order.addProperty("expressCompanyName", if (way == "0") form.str("expressCompanyName") else "")
    order.add("address", address?.let { a ->
        JsonObject().apply { listOf("id", "name", "mobile", "province", "city", "area", "detailedAddress").forEach { addProperty(it, a.str(it)) } }
    })
    order.add("invoice", invoice?.deepCopy())
    order.addProperty("buyerMessage", form.str("buyerMessage"))
    order.addProperty("isAnonymous", if (form.str("isAnonymous") == "1") "1" else "0")
    order.addProperty("createTime", now)
    order.getAsJsonArray("items").forEachIndexed { i, it -> it.asJsonObject.addProperty("id", order.str("id") + "i" + (i + 1)) }
    order.getAsJsonArray("presents").forEachIndexed { i, it -> it.asJsonObject.addProperty("id", order.str("id") + "p" + (i + 1)) }

    takeStock(order, -1)
    if (order.str("couponId").isNotEmpty()) {
        userCoupons(userId).first { it.str("id") == order.str("couponId") }.addProperty("used", "1")
    }
    val cartIds = lines.map { it.cartId }.filter { it.isNotEmpty() }
    list("carts").removeAll { it.asJsonObject.str("userId") == userId && it.asJsonObject.str("id") in cartIds }
    list("orders").add(order)
    return order
}

/** Takes (sign -1) or gives back (+1) the stock of an order's items and presents. */
fun Backend.takeStock(order: JsonObject, sign: Int) {
    (order.getAsJsonArray("items").map { it.asJsonObject to it.asJsonObject["number"].asLong } +
        order.getAsJsonArray("presents").map { it.asJsonObject to it.asJsonObject["presentNum"].asLong }).forEach { (e, n) ->
        productById(e.str("productId"))?.let { p -> p.addProperty("stock", Math.max(0L, p["stock"].asLong + sign * n)) }
    }
}

private fun need(order: JsonObject, vararg states: String) {
    if (order.str("status") !in states) throw ApiError("1111", "订单状态已变更，请刷新后重试")
}

/** Pays an unpaid order ("0" -> "1"): payTime, tradeNumber and how it was paid. */
fun Backend.payOrder(order: JsonObject, payType: String) {
    need(order, OrderStatus.WAIT_PAY)
    order.addProperty("status", OrderStatus.WAIT_SHIP)
    order.addProperty("payTime", System.currentTimeMillis())
    order.addProperty("payType", payType)
    order.addProperty("tradeNumber", "T" + order.str("orderSn"))
}

/** The seller ships a paid order ("1" -> "2"), by the order's express company with a waybill number. */
fun Backend.shipOrder(order: JsonObject, logisticsSn: String) {
    need(order, OrderStatus.WAIT_SHIP)
    order.addProperty("status", OrderStatus.WAIT_RECEIPT)
    order.addProperty("deliveryTime", System.currentTimeMillis())
    order.addProperty("logisticsSn", logisticsSn)
}

/** The buyer confirms receipt of a shipped order ("2" -> "3"). */
fun Backend.receiveOrder(order: JsonObject) {
    need(order, OrderStatus.WAIT_RECEIPT)
    order.addProperty("status", OrderStatus.FINISH)
    order.addProperty("receivingTime", System.currentTimeMillis())
}

/** Cancels (or times out) an unpaid order ("0" -> "20"): the stock and the coupon come back. */
fun Backend.closeOrder(order: JsonObject, reason: String) {
    need(order, OrderStatus.WAIT_PAY)
    order.addProperty("status", OrderStatus.CLOSE)
    order.addProperty("cancelReason", reason)
    order.addProperty("closeTime", System.currentTimeMillis())
    takeStock(order, 1)
    if (order.str("couponId").isNotEmpty()) {
        objects("userCoupons").firstOrNull { it.str("id") == order.str("couponId") }?.addProperty("used", "0")
    }
}

/** Deletes an order from the user's lists (only finished, refunded or closed ones). */
fun Backend.deleteOrder(order: JsonObject) {
    need(order, OrderStatus.FINISH, OrderStatus.REFUND_ALL, OrderStatus.CLOSE)
    order.addProperty("deleted", "1")
}
