/* Part of the backend stand-in (see Backend.kt): what the screens that nothing in the app opens call:
   register, password login, reset and change the login password, change the mobile, set the
   payment password, change the business area; a brand's stores; the old order list and its
   offline trade. Passwords are kept apart from the user's record,
   which the app is sent. Failures answer the codes of the app's old error table (data.errorcode). */
package com.lanvedex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object LegacyApi {
    private val PASSWORD = Regex("^(?=.*[A-Za-z])(?=.*\\d)\\w{6,20}$")
    private val PAY_PASSWORD = Regex("^\\d{6}$")

    fun register(b: Backend) {
        b.post("/api/user/register") { call ->
            val mobile = call.need("mobile")
            val password = call.need("password")
            useCode(b, mobile, call.need("code"))
            if (b.users().any { it.str("mobile") == mobile }) throw ApiError("117", "该手机号已被注册")
            if (!PASSWORD.matches(password)) throw ApiError("107", "密码需为6-20位字母和数字")
            val user = AccountApi.newUser(b, mobile)
            b.db.getAsJsonArray("users").add(user)
            b.secrets(user.str("id")).addProperty("login", password)
            b.userView(user)
        }

        // The old login screens: by password ("pwd"), or by an SMS code.
        b.post("/api/user/login") { call ->
            val mobile = call.need("mobile")
            val user = b.users().firstOrNull { it.str("mobile") == mobile && !it.has("deleted") }
            val password = call.param("pwd")
            if (password != null) {
                if (user == null || b.secrets(user.str("id")).str("login") != password) throw ApiError("052", "账号或密码错误")
            } else {
                useCode(b, mobile, call.need("code"))
                if (user == null) throw ApiError("119", "账号不存在")
            }
            b.userView(user, b.openSession(user.str("id")))
        }

        b.post("/api/user/reset-user-password") { call ->
            val mobile = call.need("mobile")
            val user = b.users().firstOrNull { it.str("mobile") == mobile && !it.has("deleted") }
                ?: throw ApiError("119", "账号不存在")
            b.secrets(user.str("id")).addProperty("login", newPassword(b, call, "firstPwd", "secondPwd", PASSWORD, mobile))
            ""
        }

        b.post("/api/user/update-user-password") { call ->
            val user = call.user()
            b.secrets(user.str("id")).addProperty("login", newPassword(b, call, "newFirstPwd", "newSecondPwd", PASSWORD, ownMobile(call, user)))
            ""
        }

        // Checks that the code sent to the user's own number is right; the code stays good for the
        // change that follows (the payment password is set with it).
        b.post("/api/user/validate-mobile") { call ->
            val mobile = ownMobile(call, call.user())
            if (b.smsCodes[mobile] != call.need("code")) throw ApiError("100", "验证码错误")
            ""
        }

        b.post("/api/user/update-mobile") { call ->
            val user = call.user()
            val mobile = call.need("mobile")
            if (b.users().any { it.str("mobile") == mobile }) throw ApiError("117", "该手机号已被注册")
            useCode(b, mobile, call.need("code"))
            user.addProperty("mobile", mobile)
            user.getAsJsonObject("rongCloudInfo")?.addProperty("mobile", mobile)
            ""
        }

        b.post("/api/user/set-user-security-password") { call ->
            val user = call.user()
            b.secrets(user.str("id")).addProperty("pay", newPassword(b, call, "firstPwd", "secondPwd", PAY_PASSWORD, ownMobile(call, user)))
            user.addProperty("isSetSelfPwd", "1")
            ""
        }

        b.get("/api/goods-show/shop-list") { call -> brandStores(b, call) }

        // A trade the seller offered to settle offline ("offlineStatus" "1"): the buyer agrees ("3")
        // or refuses ("2"; the order is then paid on the platform as usual).
        b.post("/api/offline/trade/agree") { call -> answerOffline(b, call, "3") }
        b.post("/api/offline/trade/reject") { call -> answerOffline(b, call, "2") }

        // The shop's business area, as the ids of the region picker; read back by /api/buyer/buyer.
        b.post("/api/buyer/update-area-buyer") { call ->
            val user = call.user()
            val store = user.getAsJsonObject("store") ?: JsonObject().also { user.add("store", it) }
            val province = call.need("businessProvince")
            if (b.objects("provinces").none { it.str("id") == province }) throw ApiError("1000", "请选择正确的省份")
            store.addProperty("businessProvince", province)
            store.addProperty("businessCity", call.param("businessCity") ?: "")
            store.addProperty("businessArea", call.param("businessArea") ?: "")
            ""
        }
    }

    /**
     * The brand's stores: the open stores in the area selling its goods (under the category, if one is
     * given), each with the count of those goods.
     */
    private fun brandStores(b: Backend, call: Call) = run {
        val brand = b.brandById(call.need("brandId")) ?: throw ApiError("1000", "品牌不存在")
        val category = call.param("mainClassfyId")?.takeIf { it.isNotEmpty() }
        val counts = b.goodsInArea(call.param("adCode")).filter {
            it.str("brandId") == brand.str("id") && (category == null || category in b.classifyPath(it))
        }.groupingBy { it.str("storeId") }.eachCount()
        val stores = b.stores().filter { it.str("id") in counts }.sortedByDescending { it["heat"].asLong }
        val user = call.userOrNull()?.str("id")
        JsonObject().apply {
            add("brandInfo", JsonObject().apply {
                addProperty("id", brand.str("id")); addProperty("brandName", brand.str("name"))
                addProperty("brandLogo", brand.str("logo")); addProperty("shopCount", stores.size)
            })
            val items = stores.map { s -> b.storeItem(s, user).apply { addProperty("shopGoodsCount", counts[s.str("id")]) } }
            add("list", page(items, call.param("pageNo")?.toIntOrNull() ?: 1, call.param("pageSize")?.toIntOrNull() ?: 10, "result"))
        }
    }

    private fun answerOffline(b: Backend, call: Call, answer: String): String {
        val order = b.orderOf(call.user().str("id"), call.need("orderId"))
        if (order.str("offlineStatus") != "1") throw ApiError("1111", "订单状态已变更")
        order.addProperty("offlineStatus", answer)
        return ""
    }

    /**
     * The old order screen's list (GET /api/retailer/order/list without "version", see OrderApi): the
     * page as OrderTest {list: [OrderInfoTest], sum}, filtered by the order's own status code ("" all).
     */
    fun orderList(b: Backend, call: Call): JsonObject {
        val status = call.param("orderStatus") ?: ""
        val orders = b.ordersOf(call.user().str("id")).filter { status.isEmpty() || it.str("status") == status }
        val size = call.param("pageSize")?.toIntOrNull() ?: 15
        val from = ((call.param("pageNo")?.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * size
        val list = JsonArray()
        orders.drop(from).take(size).forEach { o ->
            val store = b.storeById(o.str("storeId"))
            val items = o.getAsJsonArray("items").map { it.asJsonObject }
            list.add(JsonObject().apply {
                addProperty("orderId", o.str("id")); addProperty("orderSn", o.str("orderSn"))
                addProperty("storeId", o.str("storeId")); addProperty("storeName", store?.str("name") ?: "")
                addProperty("storeLogo", store?.str("logo") ?: ""); addProperty("orderStatus", o.str("status"))
                addProperty("totalNum", items.map { it["number"].asInt }.sum())
                addProperty("goodsAmount", o["goodsAmount"].asDouble); addProperty("actualPayment", o["actualPayment"].asDouble)
                addProperty("freight", o["freight"].asDouble)
                addProperty("offlineStatus", o.str("offlineStatus").ifEmpty { "0" })
                add("itemList", JsonArray().also { rows ->
                    items.forEach { i ->
                        rows.add(JsonObject().apply {
                            addProperty("id", i.str("id")); addProperty("modelPictures", i.str("modelPictures"))
                            addProperty("goodsTitle", i.str("goodsTitle")); addProperty("chooseModel", i.str("chooseModel"))
                            addProperty("price", i["price"].asDouble); addProperty("number", i["number"].asInt)
                        })
                    }
                })
            })
        }
        return JsonObject().apply { add("list", list); addProperty("sum", orders.size) }
    }

    /** A user's passwords ("login", "pay"), kept out of the record the app is sent. */
    private fun Backend.secrets(userId: String): JsonObject {
        val all = db.getAsJsonObject("passwords") ?: JsonObject().also { db.add("passwords", it) }
        return all.getAsJsonObject(userId) ?: JsonObject().also { all.add(userId, it) }
    }

    /** An SMS code is good once, for the number it was sent to. */
    private fun useCode(b: Backend, mobile: String, code: String) {
        if (b.smsCodes[mobile] != code) throw ApiError("100", "验证码错误")
        b.smsCodes.remove(mobile)
    }

    /** The number sent must be the user's own. */
    private fun ownMobile(call: Call, user: JsonObject): String {
        val mobile = call.need("mobile")
        if (mobile != user.str("mobile")) throw ApiError("1000", "手机号与当前账号不符")
        return mobile
    }

    /** A new password given twice, with the code sent to the mobile. */
    private fun newPassword(b: Backend, call: Call, first: String, second: String, rule: Regex, mobile: String): String {
        val password = call.need(first)
        if (password != call.need(second)) throw ApiError("1000", "两次输入的密码不一致")
        if (!rule.matches(password)) throw ApiError("107", "密码格式不正确")
        useCode(b, mobile, call.need("code"))
        return password
    }
}
