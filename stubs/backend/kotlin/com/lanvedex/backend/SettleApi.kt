/* Part of the backend stand-in (see Backend.kt): settling an order: express companies, the coupons an
   order can use, invoice titles, and making the order (Orders.kt). */
package com.lanvedex.backend

import com.google.gson.JsonObject

object SettleApi {
    fun register(b: Backend) {
        // A store's express companies and its address (for self pickup).
        b.get("/api/retailer/order/list-company-name") { call ->
            call.user()
            val store = b.storeById(call.need("shopId")) ?: throw ApiError("1111", "店铺不存在")
            JsonObject().apply {
                addProperty("shopAddress", store.str("province") + store.str("city") + store.str("area") + store.str("address"))
                add("companyList", b.list("expressCompanies").deepCopy())
            }
        }

        // The best coupon for each store's lines ([{shopId, couponId, productIdAndNumVOS:[{productId, num}]}]);
        // stores with none usable are left out.
        b.post("/api/coupon/default-coupon-of-confirm-order") { call ->
            val uid = call.user().str("id")
            call.json.asJsonArray.map { it.asJsonObject }.mapNotNull { bean ->
                val best = usable(b, uid, bean).maxWith(compareBy({ it.second }, { -b.couponEnd(it.first) })) ?: return@mapNotNull null
                JsonObject().apply {
                    add("couponBO", couponBean(b, best.first))
                    addProperty("isHaveCoupon", "1")
                    addProperty("shopId", bean.str("shopId"))
                }
            }
        }

        // The user's unused coupons for the order being settled: type "0" those it can use, "1" the others.
        b.post("/api/coupon/coupons-usable") { call ->
            val uid = call.user().str("id")
            val request = call.json.asJsonObject
            val beans = request.getAsJsonArray("confirmOrderVOS").map { it.asJsonObject }
            val bean = beans.firstOrNull { it.str("flag") == "1" } ?: beans.firstOrNull()
            val good = if (bean == null) emptyList() else usable(b, uid, bean).map { it.first }
            val unusable = request.str("type") == "1"
            val list = if (unusable) b.userCoupons(uid).filter { b.couponState(it) == "0" && it !in good } else good
            page(list.sortedBy { b.couponEnd(it) }.map { c ->
                val t = b.couponTemplate(c.str("couponTemplateId"))!!
                JsonObject().apply {
                    addProperty("id", c.str("id")); addProperty("templateId", t.str("couponTemplateId"))
                    addProperty("couponName", t.str("couponName")); addProperty("couponValue", t["couponValue"].asDouble)
                    addProperty("usingRequirement", t["usingRequirement"].asInt)
                    addProperty("limitDes", t.str("limitDes")); addProperty("detailDescription", t.str("detailDescription"))
                    addProperty("remark", t.str("remark")); addProperty("shopId", t.str("shopId"))
                    addProperty("startTime", b.couponStart(c)); addProperty("endTime", b.couponEnd(c))
                    addProperty("num", 1); addProperty("state", b.couponState(c)); addProperty("usedType", t.str("type"))
                    addProperty("goodType", t.str("goodsType"))
                    addProperty("isUsable", if (unusable) "1" else "0")
                }
            }, request.get("pageNo")?.asInt ?: 1, request.get("pageSize")?.asInt ?: 10, "data")
        }

        // The user's invoice titles, the default one first.
        b.get("/api/order/default-invoice") { call ->
            b.invoicesOf(call.user().str("id"))
                .sortedWith(compareBy<JsonObject>({ it.str("isDefault") != "1" }, { -it["time"].asLong }))
                .map { i ->
                    JsonObject().apply {
                        listOf("id", "uid", "headerName", "headerType", "isDefault", "taxNumber", "registerAddress",
                            "registerMobile", "depositBank", "bankAccount").forEach { addProperty(it, i.str(it)) }
                    }
                }
        }

        // Makes the order (unpaid); an order to pay nothing is paid at once.
        b.post("/api/order/generate-order") { call ->
            val order = b.makeOrder(call.user(), call.json.asJsonObject)
            if (order["actualPayment"].asDouble <= 0) b.payOrder(order, "free")
            JsonObject().apply {
                addProperty("id", order.str("id"))
                addProperty("orderSn", order.str("orderSn"))
                addProperty("isNeedPay", if (order.str("status") == OrderStatus.WAIT_PAY) "1" else "0")
                add("orderStoreList", com.google.gson.JsonArray())
            }
        }
    }

    /** The user's coupons that an order of the bean's lines can use, with the amount each takes off. */
    private fun usable(b: Backend, uid: String, bean: JsonObject): List<Pair<JsonObject, Double>> {
        val lines = (bean.getAsJsonArray("productIdAndNumVOS") ?: return emptyList()).map { it.asJsonObject }
            .map { OrderLine(it.str("productId"), it.get("num")?.asLong ?: 0L) }
        if (lines.isEmpty()) return emptyList()
        val items = try {
            b.quote(uid, lines, "").getAsJsonArray("items")
        } catch (e: ApiError) {
            return emptyList()
        }
        val now = System.currentTimeMillis()
        return b.userCoupons(uid).filter { b.couponState(it) == "0" && b.couponStart(it) <= now }.mapNotNull { c ->
            val t = b.couponTemplate(c.str("couponTemplateId"))!!
            val base = b.couponBase(t, items)
            if (base > 0 && base >= t["usingRequirement"].asDouble) c to Math.min(t["couponValue"].asDouble, base) else null
        }
    }

    /** A received coupon as the app's CouponBean (its id is the user's coupon's). */
    private fun couponBean(b: Backend, c: JsonObject): JsonObject {
        val t = b.couponTemplate(c.str("couponTemplateId"))!!
        return JsonObject().apply {
            listOf("couponName", "couponType", "type", "goodsType", "useType", "limitDes", "detailDescription", "remark")
                .forEach { addProperty(it, t.str(it)) }
            addProperty("couponValue", t["couponValue"].asDouble)
            addProperty("usingRequirement", t["usingRequirement"].asInt)
            addProperty("id", c.str("id")); addProperty("templateId", t.str("couponTemplateId"))
            addProperty("startTime", b.couponStart(c)); addProperty("endTime", b.couponEnd(c))
            addProperty("state", b.couponState(c)); addProperty("isUsed", c.str("used")); addProperty("isUsable", "1")
        }
    }
}
