/* Part of the backend stand-in (see Backend.kt): the mine tab's counters, the user's own profile,
   identity and bank card, shop location, customer service and feedback. */
package com.lanvedex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object MineApi {
    private val MOBILE = Regex("^1\\d{10}$")
    private val ID_NUMBER = Regex("^\\d{17}[\\dXx]$")
    private val CARD_NUMBER = Regex("^\\d{12,19}$")

    fun register(b: Backend) {
        b.post("/api/user/buyerinfo-number") { call ->
            val user = call.user()
            val uid = user.str("id")
            val orders = JsonObject()
            listOf("waitPay", "waitShipment", "waitReceive", "waitComment").forEach { orders.addProperty(it, b.orderCount(uid, it)) }
            JsonObject().apply {
                addProperty("goodsCollectionNum", b.favoritesOf(uid).size)
                addProperty("shopAttentionNum", b.objects("follows").count { it.str("userId") == uid })
                addProperty("footprintNum", b.footprintsOf(uid).size)
                addProperty("couponNum", b.userCoupons(uid).count { b.couponState(it) == "0" })
                addProperty("couponTemplateNum", b.centerTemplates(null, null).count { b.centerStatus(it, uid) == "0" })
                addProperty("isInviteAccess", if (b.db.has("invite") && user.str("isStore") == "1") "1" else "0")
                add("orderCount", orders)
                addProperty("inviteCouponValue", b.invitees(uid).filter { it.str("status") == "0" }.size *
                    (b.inviteRewardTemplate()?.get("couponValue")?.asInt ?: 0))
                addProperty("isShowShippingAddressTag", if (b.addressesOf(uid).isEmpty()) "1" else "0")
            }
        }

        b.get("/api/index/service-tel") { b.db.getAsJsonObject("service").str("tel") }

        // 账户名: set once.
        b.post("/api/user/update-user-account") { call ->
            val user = call.user()
            val account = call.need("userAccount").trim()
            if (user.str("isSetAccount") == "1") throw ApiError("1000", "账户名已设置，不能修改")
            if (b.users().any { it !== user && it.str("userAccount") == account }) throw ApiError("1000", "该账户名已被使用")
            user.addProperty("userAccount", account)
            user.addProperty("isSetAccount", "1")
            b.userView(user)
        }

        b.post("/api/user/update-user") { call ->
            val user = call.user()
            val nickName = call.need("nickName").trim()
            val sex = call.need("sex")
            if (sex != "0" && sex != "1") throw ApiError("1000", "请选择性别")
            user.addProperty("nickName", nickName)
            user.addProperty("sex", sex)
            user.addProperty("birth", call.need("birth"))
            b.userView(user)
        }

        b.post("/api/user/update-header-img") { call ->
            val user = call.user()
            user.addProperty("headerUrl", call.need("path"))
            user.getAsJsonObject("rongCloudInfo")?.addProperty("portraitUri", call.need("path"))
            ""
        }

        // 身份信息: the bank card waits for review ("0") once saved.
        b.post("/api/buyer-bank/select-bank-user") { call ->
            val user = call.user()
            user.getAsJsonObject("bank")?.deepCopy()?.apply { addProperty("uid", user.str("id")) } ?: JsonObject()
        }

        b.post("/api/buyer/save-banks") { call ->
            val user = call.user()
            val holder = call.need("accountHolder").trim()
            val idNumber = call.need("idNumber")
            val mobile = call.need("mobile")
            val cardNum = call.need("cardNum")
            if (!ID_NUMBER.matches(idNumber)) throw ApiError("1000", "身份证号码格式不正确")
            if (!MOBILE.matches(mobile)) throw ApiError("1000", "手机号格式不正确")
            if (!CARD_NUMBER.matches(cardNum)) throw ApiError("1000", "银行卡号格式不正确")
            val bank = JsonObject()
            bank.addProperty("id", "bk" + user.str("id"))
            bank.addProperty("accountHolder", holder)
            bank.addProperty("accountBank", "")
            bank.addProperty("cardNum", cardNum)
            bank.addProperty("mobile", mobile)
            bank.addProperty("idNumber", idNumber)
            bank.addProperty("checkStatus", "0")
            bank.addProperty("failedReason", "")
            user.add("bank", bank)
            user.addProperty("isBank", "0")
            ""
        }

        // 店铺位置: "0" professional street, "1" community.
        b.post("/api/user/set-location") { call ->
            val user = call.user()
            val location = call.need("location")
            if (location != "0" && location != "1") throw ApiError("1000", "参数错误: location")
            user.addProperty("location", location)
            user.addProperty("isSetLocation", "1")
            ""
        }

        b.get("/api/bug/feedback-info") { call ->
            val info = JsonObject()
            info.add("feedBackTypeList", b.list("feedbackTypes"))
            info.addProperty("mobile", call.userOrNull()?.str("mobile") ?: "")
            info.addProperty("serviceTel", b.db.getAsJsonObject("service").str("tel"))
            info
        }

        b.post("/api/bug/feedback") { call ->
            val user = call.user()
            val type = call.need("bugType")
            if (b.objects("feedbackTypes").none { it.str("id") == type }) throw ApiError("1000", "请选择问题反馈类型")
            val mobile = call.param("mobile") ?: ""
            if (mobile.isNotEmpty() && !MOBILE.matches(mobile)) throw ApiError("1000", "手机号格式不正确")
            val images = JsonArray()
            (call.param("bugImgs") ?: "").split(';').filter { it.isNotEmpty() }.forEach { images.add(it) }
            b.list("feedbacks").add(JsonObject().apply {
                addProperty("id", b.nextId("feedbacks", "fb"))
                addProperty("userId", user.str("id"))
                addProperty("bugType", type)
                addProperty("bugDetail", call.need("bugDetail"))
                add("bugImgs", images)
                addProperty("mobile", mobile)
                addProperty("time", System.currentTimeMillis())
            })
            ""
        }
    }
}

/** The user's orders in one of the mine tab's counters (the order states of Orders.kt). */
fun Backend.orderCount(userId: String, counter: String): Int = ordersOf(userId).count {
    when (counter) {
        "waitPay" -> it.str("status") == OrderStatus.WAIT_PAY
        "waitShipment" -> it.str("status") == OrderStatus.WAIT_SHIP
        "waitReceive" -> it.str("status") == OrderStatus.WAIT_RECEIPT
        else -> it.str("status") == OrderStatus.FINISH && it.get("comment")?.isJsonObject != true
    }
}
