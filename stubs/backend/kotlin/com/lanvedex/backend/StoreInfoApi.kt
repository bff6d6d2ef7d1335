/* Part of the backend stand-in (see Backend.kt): the user's own shop ("store") verification: the shop
   information sent for review, the name check, quick verification with a promotion code. */
package com.lanvedex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object StoreInfoApi {
    private val MOBILE = Regex("^1\\d{10}$")

    fun register(b: Backend) {
        b.get("/api/brand/brand-list") {
            b.brands().map { JsonObject().apply {
                addProperty("id", it.str("id")); addProperty("brandName", it.str("name")); addProperty("brandLogo", it.str("logo"))
            } }
        }

        b.get("/api/buyer/main-classify") {
            b.classify().filter { it.str("parentId").isEmpty() }.map { JsonObject().apply {
                addProperty("id", it.str("id")); addProperty("className", it.str("name"))
                addProperty("pic", it.str("pic")); addProperty("pcIco", it.str("pic"))
            } }
        }

        b.post("/api/buyer/check-name") { call ->
            checkName(b, call.user(), call.need("storeName").trim())
            ""
        }

        b.post("/api/buyer/buyer") { call -> storeView(b, call.user()) }

        // Sent for review: the shop waits ("0") until the platform has looked at it.
        b.post("/api/buyer/save-store") { call ->
            val user = call.user()
            val name = call.need("storeName").trim()
            checkName(b, user, name)
            val mobile = call.need("contactPhone")
            if (!MOBILE.matches(mobile)) throw ApiError("1000", "手机号格式不正确")
            val store = JsonObject()
            store.addProperty("storeName", name)
            store.addProperty("businessLicense", call.need("businessLicense"))
            store.addProperty("ownerName", call.need("ownerName").trim())
            store.addProperty("contactPhone", mobile)
            // the old store info screen sends no area: the one set on the business area screen stays
            val area = user.getAsJsonObject("store") ?: JsonObject()
            listOf("businessProvince", "businessCity", "businessArea").forEach {
                store.addProperty(it, call.param(it)?.takeIf { v -> v.isNotEmpty() } ?: area.str(it).ifEmpty { call.need(it) })
            }
            store.addProperty("address", call.need("address").trim())
            listOf("mainBrand", "mainClassify", "mainContents").forEach { store.addProperty(it, call.param(it) ?: "") }
            user.add("store", store)
            user.addProperty("isStore", "0")
            user.add("retailerInfo", JsonObject().apply {
                addProperty("retailerStoreName", name); addProperty("retailerContactName", store.str("ownerName"))
            })
            ""
        }

        // 快速认证: a valid promotion code verifies the shop at once.
        b.post("/api/buyer/fast-authentication") { call ->
            val user = call.user()
            val name = call.need("storeName").trim()
            val code = call.need("promotionCode").trim()
            if (b.list("promotionCodes").none { it.asString == code }) throw ApiError("1000", "推广码不存在")
            checkName(b, user, name)
            user.addProperty("isStore", "1")
            user.addProperty("isApproved", "1")
            user.addProperty("isFastAuthentication", "1")
            user.addProperty("promotionCode", code)
            user.add("retailerInfo", JsonObject().apply {
                addProperty("retailerStoreName", name); addProperty("retailerContactName", user.str("nickName"))
            })
            JsonObject().apply { addProperty("id", user.str("id")); addProperty("isFastAuthentication", "1") }
        }
    }

    /** A shop name is the user's own: no other user's shop, nor a store on the platform, has it. */
    private fun checkName(b: Backend, user: JsonObject, name: String) {
        if (name.length < 2) throw ApiError("1000", "店铺名称不能少于2个字")
        val taken = b.users().any { it !== user && it.getAsJsonObject("retailerInfo")?.str("retailerStoreName") == name } ||
            b.stores().any { it.str("name") == name }
        if (taken) throw ApiError("1000", "店铺名称已存在")
    }

    private fun storeView(b: Backend, user: JsonObject): JsonObject {
        val store = user.getAsJsonObject("store") ?: JsonObject()
        val view = JsonObject()
        view.addProperty("id", "st" + user.str("id"))
        view.addProperty("uid", user.str("id"))
        view.addProperty("storeName", user.getAsJsonObject("retailerInfo")?.str("retailerStoreName") ?: "")
        listOf("ownerName", "contactPhone", "businessProvince", "businessCity", "businessArea", "address", "businessLicense")
            .forEach { view.addProperty(it, store.str(it)) }
        view.addProperty("businessProvinceName", b.objects("provinces").firstOrNull { it.str("id") == store.str("businessProvince") }?.str("name") ?: "")
        val city = b.objects("cities").firstOrNull { it.str("cityid") == store.str("businessCity") }
        view.addProperty("businessCityName", city?.str("city") ?: "")
        view.addProperty("businessAreaName", city?.getAsJsonArray("areas")?.map { it.asJsonObject }
            ?.firstOrNull { it.str("areaid") == store.str("businessArea") }?.str("area") ?: "")
        view.addProperty("checkStatus", user.str("isStore"))
        view.addProperty("isFastAuthentication", user.str("isFastAuthentication"))
        view.addProperty("promotionCode", user.str("promotionCode"))
        val ids = { key: String -> store.str(key).split(',').filter { it.isNotEmpty() } }
        view.add("mainBrandList", JsonArray().also { list ->
            ids("mainBrand").mapNotNull { b.brandById(it) }.forEach {
                list.add(JsonObject().apply { addProperty("id", it.str("id")); addProperty("brandName", it.str("name")); addProperty("brandLogo", it.str("logo")) })
            }
        })
        view.add("mainClassifyList", JsonArray().also { list ->
            ids("mainClassify").mapNotNull { b.classifyById(it) }.forEach {
                list.add(JsonObject().apply { addProperty("id", it.str("id")); addProperty("className", it.str("name")); addProperty("pic", it.str("pic")) })
            }
        })
        view.add("mainContentList", JsonArray().also { list -> ids("mainContents").forEach { list.add(it) } })
        return view
    }
}
