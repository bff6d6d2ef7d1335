/* Part of the backend stand-in (see Backend.kt): coupon templates (the coupon center and a store's
   coupons), the coupons users received, and the invite-friends activity that rewards one. */
package com.lanvedex.backend

import com.google.gson.JsonObject

private const val DAY_MS = 24 * 3_600_000L

/**
 * A template's own fields are already those of the app's CouponBean; kept beside them: "shopId"
 * ("" for platform coupons, type "3"), "goodsIds" (goods coupons, type "1"), "fromHours"/"toHours"
 * (its period, hours from seeding; platform coupons hold "validDate" days from receipt instead),
 * "num" (how many are left), "inCenter" (false: only handed out, e.g. as an invite reward).
 */
fun Backend.couponTemplate(id: String?): JsonObject? = couponTemplates().firstOrNull { it.str("couponTemplateId") == id }

fun Backend.templateStart(t: JsonObject): Long = if (t.has("fromHours")) seededAt() + t["fromHours"].asLong * 3_600_000L else 0L
fun Backend.templateEnd(t: JsonObject): Long = if (t.has("toHours")) seededAt() + t["toHours"].asLong * 3_600_000L else 0L

/** Templates the coupon center offers: those still running, of one store (shopId, or its seller's adminUid) or all. */
fun Backend.centerTemplates(shopId: String?, adminUid: String?): List<JsonObject> {
    val storeId = if (!adminUid.isNullOrEmpty()) stores().firstOrNull { it.str("uid") == adminUid }?.str("id") ?: "-" else shopId
    return couponTemplates().filter {
        (it.get("inCenter")?.asBoolean ?: true) && (!it.has("toHours") || templateEnd(it) > System.currentTimeMillis()) &&
            (storeId.isNullOrEmpty() || it.str("shopId") == storeId)
    }
}

/** "2" none left, "1" the user holds as many as allowed, "0" can be received. */
fun Backend.centerStatus(t: JsonObject, userId: String?): String {
    val held = if (userId == null) 0 else userCoupons(userId).count { it.str("couponTemplateId") == t.str("couponTemplateId") }
    return when {
        t.str("isRestrict") != "1" && t["num"].asInt <= 0 -> "2"
        t["restrictNum"].asInt in 1..held -> "1"
        else -> "0"
    }
}

/** A received coupon's period: its own once granted here, the template's for a seeded one. */
fun Backend.couponStart(c: JsonObject): Long = c.get("startTime")?.asLong ?: templateStart(couponTemplate(c.str("couponTemplateId"))!!)
fun Backend.couponEnd(c: JsonObject): Long = c.get("endTime")?.asLong ?: templateEnd(couponTemplate(c.str("couponTemplateId"))!!)

/** A received coupon's state: "1" used, "3" stopped, "2" expired, "0" usable. */
fun Backend.couponState(c: JsonObject): String = when {
    c.str("used") == "1" -> "1"
    couponTemplate(c.str("couponTemplateId"))?.str("stopped") == "1" -> "3"
    couponEnd(c) < System.currentTimeMillis() -> "2"
    else -> "0"
}

/** Gives the user one coupon of the template, valid for its period (platform coupons: validDate days from now). */
fun Backend.grantCoupon(userId: String, t: JsonObject): JsonObject {
    val now = System.currentTimeMillis()
    val coupon = JsonObject()
    coupon.addProperty("id", nextId("userCoupons", "uc"))
    coupon.addProperty("userId", userId)
    coupon.addProperty("couponTemplateId", t.str("couponTemplateId"))
    coupon.addProperty("startTime", if (t.has("fromHours")) templateStart(t) else now)
    coupon.addProperty("endTime", if (t.has("toHours")) templateEnd(t) else now + t["validDate"].asLong * DAY_MS)
    coupon.addProperty("time", now)
    coupon.addProperty("used", "0")
    list("userCoupons").add(coupon)
    return coupon
}

/** Whether a coupon of the template can be used on the goods: its store's (any for platform coupons), and only the named goods for a goods coupon. */
fun Backend.couponApplies(t: JsonObject, goods: JsonObject): Boolean =
    (t.str("shopId").isEmpty() || goods.str("storeId") == t.str("shopId")) &&
        (t.str("goodsType") == "1" || t.getAsJsonArray("goodsIds")?.any { it.asString == goods.str("id") } ?: true)

/** Invitees: {inviterId, uid, mobile, headPicUrl, status "0" reward ready | "1" received | "2" expired | "3" not verified yet}. */
fun Backend.invitees(inviterId: String): List<JsonObject> = objects("invitees").filter { it.str("inviterId") == inviterId }

fun Backend.inviteRewardTemplate(): JsonObject? = couponTemplate(db.getAsJsonObject("invite")?.str("inviterCouponTemplateId"))

object CouponApi {
    private val TEMPLATE_FIELDS = listOf("couponName", "couponValue", "usingRequirement", "type", "couponType", "goodsType",
        "useType", "limitDes", "remark", "detailDescription", "validDate", "restrictNum", "isRestrict")

    fun register(b: Backend) {
        b.get("/api/coupon/couponTemplates") { call ->
            val user = call.userOrNull()
            if (user != null && call.param("shopId").isNullOrEmpty()) checkStore(user)
            b.centerTemplates(call.param("shopId"), call.param("adminUid")).map { centerView(b, it, user) }
        }

        b.post("/api/coupon/coupon-acquire") { call ->
            val user = call.user()
            checkStore(user)
            val t = b.couponTemplate(call.need("id"))?.takeIf { it in b.centerTemplates(null, null) }
                ?: throw ApiError("1000", "优惠券不存在或已结束")
            when (b.centerStatus(t, user.str("id"))) {
                "2" -> throw ApiError("1000", "优惠券已领完")
                "1" -> throw ApiError("1000", "已达到领取上限")
            }
            b.grantCoupon(user.str("id"), t)
            if (t.str("isRestrict") != "1") t.addProperty("num", t["num"].asInt - 1)
            // A store's coupon is received together with following the store.
            if (t.str("shopId").isNotEmpty()) b.follow(user.str("id"), t.str("shopId"))
            centerView(b, t, user)
        }

        // type "0": id is a template's; "1": id is one of the user's coupons.
        b.get("/api/coupon/detail-coupon") { call ->
            val user = call.user()
            val id = call.need("id")
            if (call.param("type") == "1") {
                myView(b, ownCoupon(b, user, id))
            } else {
                centerView(b, b.couponTemplate(id) ?: throw ApiError("1000", "优惠券不存在"), user)
            }
        }

        // type "0" usable, "1" used, "2" expired or stopped; pageId: the templateId of the last one shown.
        b.get("/api/coupon/retailer-coupons") { call ->
            val user = call.user()
            val type = call.need("type")
            val mine = b.userCoupons(user.str("id")).sortedByDescending { it["time"].asLong }
                .filter { b.couponState(it).let { s -> if (type == "2") s == "2" || s == "3" else s == type } }
            val after = call.param("pageId")?.takeIf { it.isNotEmpty() }
                ?.let { last -> mine.indexOfLast { it.str("couponTemplateId") == last } + 1 } ?: 0
            mine.drop(after).take(call.param("pageSize")?.toIntOrNull() ?: 10).map { myView(b, it) }
        }

        b.post("/api/coupon/delete-coupon") { call ->
            b.list("userCoupons").remove(ownCoupon(b, call.user(), call.need("id")))
            ""
        }

        // 邀请有礼: only verified stores take part.
        b.get("/api/coupon/invite-detail") { call ->
            val user = call.user()
            val invite = b.db.getAsJsonObject("invite") ?: throw ApiError("1055", "邀请活动结束")
            if (user.str("isStore") != "1") throw ApiError("1057", "店铺审核未通过")
            val pageNo = call.param("pageNo")?.toIntOrNull() ?: 1
            val pageSize = call.param("pageSize")?.toIntOrNull() ?: 10
            val all = b.invitees(user.str("id"))
            val reward = b.inviteRewardTemplate()
            val page = JsonObject()
            page.addProperty("pageNo", pageNo)
            page.addProperty("totalCount", all.size)
            page.addProperty("totalPage", Math.max(1, (all.size + pageSize - 1) / pageSize))
            page.add("data", b.gson.toJsonTree(all.drop((pageNo - 1) * pageSize).take(pageSize).map {
                JsonObject().apply {
                    addProperty("headPicUrl", it.str("headPicUrl"))
                    addProperty("mobile", it.str("mobile").replaceRange(3, 7, "****"))
                    addProperty("rewardContent", reward?.str("couponName") ?: "")
                    addProperty("rewardReceiveStatus", it.str("status"))
                    addProperty("promotionSettingId", invite.str("id"))
                    addProperty("uid", it.str("uid"))
                }
            }))
            val info = JsonObject()
            info.addProperty("id", invite.str("id"))
            info.addProperty("detailContent", invite.str("detailContent"))
            info.addProperty("inviterCouponTemplateName", reward?.str("couponName") ?: "")
            info.addProperty("inviteeCouponTemplateName", invite.str("inviteeCouponTemplateName"))
            JsonObject().apply {
                add("activityInfo", info)
                addProperty("inviteeCount", all.size)
                add("inviteeList", page)
            }
        }

        b.post("/api/coupon/receive-reward-coupon") { call ->
            val user = call.user()
            val invite = b.db.getAsJsonObject("invite")
            if (invite == null || invite.str("id") != call.param("id")) throw ApiError("1055", "邀请活动结束")
            val invitee = b.invitees(user.str("id")).firstOrNull { it.str("uid") == call.need("inviteeId") }
                ?: throw ApiError("1000", "邀请记录不存在")
            when (invitee.str("status")) {
                "1" -> throw ApiError("1000", "奖励已领取")
                "2" -> throw ApiError("1000", "奖励已失效")
                "3" -> throw ApiError("1000", "等待好友提交认证")
            }
            b.grantCoupon(user.str("id"), b.inviteRewardTemplate() ?: throw ApiError("1055", "邀请活动结束"))
            invitee.addProperty("status", "1")
            ""
        }
    }

    /** The coupon center takes verified stores only; the others learn their store status from the code. */
    private fun checkStore(user: JsonObject) {
        when (user.str("isStore")) {
            "-1", "" -> throw ApiError("1026", "请先提交店铺认证")
            "0" -> throw ApiError("1027", "店铺审核中")
            "2" -> throw ApiError("1028", "店铺审核不通过")
        }
    }

    private fun templateFields(t: JsonObject, view: JsonObject) {
        TEMPLATE_FIELDS.forEach { if (t.has(it)) view.add(it, t.get(it)) }
        view.addProperty("templateId", t.str("couponTemplateId"))
    }

    private fun centerView(b: Backend, t: JsonObject, user: JsonObject?): JsonObject {
        val uid = user?.str("id")
        val view = JsonObject()
        templateFields(t, view)
        view.addProperty("id", t.str("couponTemplateId"))
        // once the user holds one: the period of the one received last
        val mine = if (uid == null) emptyList() else b.userCoupons(uid).filter { it.str("couponTemplateId") == t.str("couponTemplateId") }
        view.addProperty("startTime", mine.lastOrNull()?.let { b.couponStart(it) } ?: b.templateStart(t))
        view.addProperty("endTime", mine.lastOrNull()?.let { b.couponEnd(it) } ?: b.templateEnd(t))
        view.addProperty("num", t["num"].asInt)
        val held = mine.size
        view.addProperty("receiveNum", held)
        view.addProperty("surplusNum", Math.max(0, t["restrictNum"].asInt - held))
        view.addProperty("isGet", if (held > 0) "1" else "0")
        view.addProperty("status", b.centerStatus(t, uid))
        view.addProperty("isHint", if (t.str("shopId").isNotEmpty() && !b.isFollowing(uid, t.str("shopId"))) "1" else "0")
        return view
    }

    private fun myView(b: Backend, c: JsonObject): JsonObject {
        val t = b.couponTemplate(c.str("couponTemplateId"))!!
        val view = JsonObject()
        templateFields(t, view)
        view.addProperty("id", c.str("id"))
        view.addProperty("startTime", b.couponStart(c))
        view.addProperty("endTime", b.couponEnd(c))
        view.addProperty("state", b.couponState(c))
        view.addProperty("isUsed", c.str("used"))
        view.addProperty("receiveNum", b.userCoupons(c.str("userId")).count { it.str("couponTemplateId") == t.str("couponTemplateId") })
        return view
    }

    private fun ownCoupon(b: Backend, user: JsonObject, id: String): JsonObject =
        b.userCoupons(user.str("id")).firstOrNull { it.str("id") == id } ?: throw ApiError("1000", "优惠券不存在")
}
