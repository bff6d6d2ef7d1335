package com.lanvedex.settings

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanvedex.libcommon.pref.AccountDataManager
import java.net.HttpURLConnection
import java.net.URL

/** The tests' own look at the backend stand-in's state, through its API as another client would. */
object BackendState {
    private fun post(path: String, form: String, token: String? = null): JsonObject {
        val c = URL(System.getProperty("lanvedex.api.domain") + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        c.outputStream.use { it.write(form.toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().use { it.readText() }).asJsonObject
    }

    /** The answer code of a password login ("000": logged in). */
    fun passwordLogin(mobile: String, password: String): String =
        post("/api/user/login", "userType=0&mobile=$mobile&pwd=$password")["code"].asString

    /** The logged-in user's record as the backend holds it now. */
    fun user(): JsonObject = post("/api/user/userinfo", "", AccountDataManager.accessToken)["data"].asJsonObject

    /** The logged-in user's shop as the backend holds it now. */
    fun store(): JsonObject = post("/api/buyer/buyer", "", AccountDataManager.accessToken)["data"].asJsonObject
}
