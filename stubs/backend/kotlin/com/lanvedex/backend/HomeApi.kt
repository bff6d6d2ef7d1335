/* Part of the backend stand-in (see Backend.kt): the home service's answers. */
package com.lanvedex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object HomeApi {
    fun register(b: Backend) {
        b.get("/api/home/startup-page") { b.db.getAsJsonObject("startAd") }

        b.post("/api/version") { call ->
            b.db.getAsJsonArray("versions").map { it.asJsonObject }
                .firstOrNull { it["type"].asString == call.need("type") }
                ?: throw ApiError("1000", "没有该类型的版本")
        }

        // The coupon gift popup offers the templates it lists that the user has not received yet;
        // with none left (or logged out) it asks for no popup.
        b.get("/api/home/popup-info") { call ->
            val popup = b.db.getAsJsonObject("popup").deepCopy()
            val ids = popup.remove("couponTemplateIds").asJsonArray.map { it.asString }
            val received = runCatching { call.user()["id"].asString }.getOrNull()
                ?.let { uid -> b.userCoupons(uid).map { it["couponTemplateId"].asString }.toSet() }
            val offered = JsonArray()
            if (received != null) {
                b.couponTemplates().filter { it["couponTemplateId"].asString in ids && it["couponTemplateId"].asString !in received }
                    .forEach { t ->
                        // with the period a coupon of it received now would have
                        val now = System.currentTimeMillis()
                        offered.add(t.deepCopy().apply {
                            addProperty("startTime", if (t.has("fromHours")) b.templateStart(t) else now)
                            addProperty("endTime", if (t.has("toHours")) b.templateEnd(t) else now + t["validDate"].asLong * 24 * 3_600_000L)
                        })
                    }
            }
            popup.add("couponList", offered)
            popup.addProperty("isPopup", if (offered.size() > 0) "1" else "0")
            popup
        }
    }
}

fun Backend.couponTemplates(): List<JsonObject> =
    db.getAsJsonArray("couponTemplates")?.map { it.asJsonObject } ?: emptyList()

fun Backend.userCoupons(userId: String): List<JsonObject> =
    db.getAsJsonArray("userCoupons")?.map { it.asJsonObject }?.filter { it["userId"].asString == userId } ?: emptyList()
