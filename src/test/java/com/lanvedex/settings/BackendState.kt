package com.lanvedex.settings

import com.google.gson.JsonObject
import com.lanvedex.cart.ShopApi

/** The tests' own look at the backend stand-in's state, through its API as another client would. */
object BackendState {
    /** The answer code of a password login ("000": logged in). */
    fun passwordLogin(mobile: String, password: String): String =
        ShopApi.call("POST", "/api/user/login", mapOf("userType" to "0", "mobile" to mobile, "pwd" to password), token = "")["code"].asString

    /** The logged-in user's record as the backend holds it now. */
    fun user(): JsonObject = ShopApi.data("POST", "/api/user/userinfo").asJsonObject

    /** The logged-in user's shop as the backend holds it now. */
    fun store(): JsonObject = ShopApi.data("POST", "/api/buyer/buyer").asJsonObject
}
