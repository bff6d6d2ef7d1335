/* Part of the backend stand-in (see Backend.kt): SMS codes, login, tokens, the user's own record. */
package com.lanvedex.backend

import com.google.gson.JsonObject
import java.util.UUID
import kotlin.random.Random

/** How long an access token holds (the app refreshes it on "403"). */
const val TOKEN_LIFETIME_MS = 2 * 60 * 60 * 1000L

fun Backend.users(): List<JsonObject> = db.getAsJsonArray("users").map { it.asJsonObject }

/** The user's record as the app's User entity reads it, with the session's tokens when given. */
fun Backend.userView(user: JsonObject, accessToken: String? = null): JsonObject {
    val view = user.deepCopy()
    view.remove("deleted")
    // the shop's own record (StoreInfoApi) is read through /api/buyer/buyer, not as part of User
    view.remove("store")
    if (accessToken != null) {
        val session = sessions.getValue(accessToken)
        view.addProperty("access_token", accessToken)
        view.addProperty("refresh_token", refreshTokens.entries.first { it.value == accessToken }.key)
        view.addProperty("expire_time", session.expiresAt)
    }
    return view
}

/** Opens a session for the user: a new access token and its refresh token. */
fun Backend.openSession(userId: String): String {
    val access = UUID.randomUUID().toString().replace("-", "")
    sessions[access] = Session(userId, System.currentTimeMillis() + TOKEN_LIFETIME_MS)
    refreshTokens[UUID.randomUUID().toString().replace("-", "")] = access
    return access
}

object AccountApi {
    private val MOBILE = Regex("^1\\d{10}$")

    fun register(b: Backend) {
        // The slide check page hands these out; a code is only sent for a check that passed. The
        // older screens (register, reset or change a password, change the mobile) have no slide
        // check and send its fields empty.
        b.post("/api/sendsms/send") { call ->
            val mobile = call.need("mobile")
            if (!MOBILE.matches(mobile)) throw ApiError("1000", "手机号格式不正确")
            val token = call.param("token") ?: ""
            if (token.isNotEmpty() || !call.param("sessionId").isNullOrEmpty()) {
                val check = b.slideChecks.remove(token)
                if (check == null || check != call.need("sessionId")) throw ApiError("1005", "人机验证失败")
            }
            val code = String.format("%06d", Random.nextInt(1_000_000))
            b.smsCodes[mobile] = code
            b.phone("[SMS to $mobile] 您的验证码是 $code")
            ""
        }

        b.post("/api/user/quick-login") { call ->
            val mobile = call.need("mobile")
            val code = call.need("code")
            if (b.smsCodes[mobile] != code) throw ApiError("1002", "验证码错误或已过期")
            b.smsCodes.remove(mobile)
            val users = b.db.getAsJsonArray("users")
            var user = b.users().firstOrNull { it["mobile"].asString == mobile }
            if (user != null && user.has("deleted")) throw ApiError("1006", "该账号已注销")
            if (user == null) {
                user = newUser(b, mobile)
                users.add(user)
            }
            b.userView(user, b.openSession(user["id"].asString))
        }

        b.post("/api/user/refresh-token") { call ->
            val access = b.refreshTokens.remove(call.param("refreshToken") ?: "")
                ?: throw ApiError("1016", "登录失效")
            val session = b.sessions.remove(access) ?: throw ApiError("1016", "登录失效")
            val newAccess = b.openSession(session.userId)
            val token = JsonObject()
            token.addProperty("access_token", newAccess)
            token.addProperty("refresh_token", b.refreshTokens.entries.first { it.value == newAccess }.key)
            token.addProperty("expire_time", b.sessions.getValue(newAccess).expiresAt)
            token
        }

        // With the caller's own tokens: the app keeps the user and tokens from this answer as from a login.
        b.post("/api/user/userinfo") { call -> b.userView(call.user(), call.authorization!!.removePrefix("Bearer ").trim()) }

        b.post("/api/user/user-login-out") { call ->
            call.user()
            val access = call.param("accessToken") ?: ""
            b.sessions.remove(access)
            b.refreshTokens.values.remove(access)
            ""
        }

        // 注销: the account is kept as deleted, so the number can't log in again.
        b.post("/api/user/delete") { call ->
            val user = call.user()
            user.addProperty("deleted", true)
            b.sessions.entries.removeIf { it.value.userId == user["id"].asString }
            ""
        }
    }

    fun newUser(b: Backend, mobile: String): JsonObject {
        val id = "u" + (b.users().size + 1)
        val user = JsonObject()
        user.addProperty("id", id)
        user.addProperty("mobile", mobile)
        user.addProperty("nickName", "用户" + mobile.takeLast(4))
        user.addProperty("headerUrl", "")
        user.addProperty("isStore", "-1")
        user.addProperty("isSetLocation", "0")
        user.add("retailerInfo", JsonObject())
        val im = JsonObject()
        im.addProperty("rongCloudId", "r$id")
        im.addProperty("name", "用户" + mobile.takeLast(4))
        im.addProperty("uid", id)
        im.addProperty("mobile", mobile)
        im.addProperty("rongCloudToken", "im-$id")
        user.add("rongCloudInfo", im)
        val nim = JsonObject()
        nim.addProperty("accid", "y$id")
        nim.addProperty("token", "nim-$id")
        user.add("yunxinBo", nim)
        return user
    }
}
