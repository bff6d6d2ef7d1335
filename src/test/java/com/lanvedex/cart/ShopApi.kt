package com.lanvedex.cart

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanvedex.libcommon.pref.AccountDataManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The backend stand-in as the logged-in app user reaches it (the app's own token), for the state a
 * test's steps left behind and for the server's rules.
 */
object ShopApi {
    /** The answer's envelope: code, msg, data (asked with another token when one is given). */
    fun call(method: String, path: String, form: Map<String, String> = emptyMap(), json: String? = null,
             token: String = AccountDataManager.accessToken): JsonObject {
        val query = form.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val url = System.getProperty("lanvedex.api.domain") + path + if (method == "GET" && query.isNotEmpty()) "?$query" else ""
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        if (method == "POST") {
            c.doOutput = true
            c.setRequestProperty("Content-Type", if (json != null) "application/json" else "application/x-www-form-urlencoded")
            c.outputStream.use { it.write((json ?: query).toByteArray()) }
        }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    fun data(method: String, path: String, form: Map<String, String> = emptyMap(), json: String? = null): JsonElement {
        val answer = call(method, path, form, json)
        if (answer["code"].asString != "000") throw AssertionError("$path: ${answer["code"]} ${answer["msg"]}")
        return answer["data"]
    }

    /** The user's cart lines (CartGoods), valid and invalid. */
    fun cartLines(): List<JsonObject> {
        val cart = data("POST", "/api/cart/select-cart", mapOf("pageSet" to "1", "pageSize" to "50")).asJsonObject
        return cart.getAsJsonArray("lbSCartList").flatMap { it.asJsonObject.getAsJsonArray("lbCartVoList") }.map { it.asJsonObject } +
            cart.getAsJsonArray("disabledGoodsList").map { it.asJsonObject }
    }

    /** An order as the cash desk reads it (status, amount). */
    fun payInfo(orderSn: String): JsonObject = data("GET", "/api/retailer/order/pay-info", mapOf("orderSn" to orderSn)).asJsonObject
}
