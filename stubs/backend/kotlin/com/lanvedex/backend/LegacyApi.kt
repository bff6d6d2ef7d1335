/* Part of the backend stand-in (see Backend.kt): what the screens that nothing in the app opens call:
   register, password login, reset and change the login password, change the mobile, set the
   payment password, change the business area. Passwords are kept apart from the user's record,
   which the app is sent. */
package com.lanvedex.backend

import com.google.gson.JsonObject

object LegacyApi {
    private val PASSWORD = Regex("^(?=.*[A-Za-z])(?=.*\\d)\\w{6,20}$")
    private val PAY_PASSWORD = Regex("^\\d{6}$")

    fun register(b: Backend) {
        b.post("/api/user/register") { call ->
            val mobile = call.need("mobile")
            val password = call.need("password")
            useCode(b, mobile, call.need("code"))
            if (b.users().any { it.str("mobile") == mobile }) throw ApiError("1003", "该手机号已注册")
            if (!PASSWORD.matches(password)) throw ApiError("1000", "密码需为6-20位字母和数字")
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
                if (user == null || b.secrets(user.str("id")).str("login") != password) throw ApiError("1004", "账号或密码错误")
            } else {
                useCode(b, mobile, call.need("code"))
                if (user == null) throw ApiError("1004", "该手机号未注册")
            }
            b.userView(user, b.openSession(user.str("id")))
        }

        b.post("/api/user/reset-user-password") { call ->
            val mobile = call.need("mobile")
            val user = b.users().firstOrNull { it.str("mobile") == mobile && !it.has("deleted") }
                ?: throw ApiError("1004", "该手机号未注册")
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
            if (b.smsCodes[mobile] != call.need("code")) throw ApiError("1002", "验证码错误或已过期")
            ""
        }

        b.post("/api/user/update-mobile") { call ->
            val user = call.user()
            val mobile = call.need("mobile")
            if (b.users().any { it.str("mobile") == mobile }) throw ApiError("1003", "该手机号已被绑定")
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

    /** A user's passwords ("login", "pay"), kept out of the record the app is sent. */
    private fun Backend.secrets(userId: String): JsonObject {
        val all = db.getAsJsonObject("passwords") ?: JsonObject().also { db.add("passwords", it) }
        return all.getAsJsonObject(userId) ?: JsonObject().also { all.add(userId, it) }
    }

    /** An SMS code is good once, for the number it was sent to. */
    private fun useCode(b: Backend, mobile: String, code: String) {
        if (b.smsCodes[mobile] != code) throw ApiError("1002", "验证码错误或已过期")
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
        if (!rule.matches(password)) throw ApiError("1000", "密码格式不正确")
        useCode(b, mobile, call.need("code"))
        return password
    }
}
