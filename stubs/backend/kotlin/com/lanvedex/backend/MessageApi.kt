/* Part of the backend stand-in (see Backend.kt): who a chat partner is, a store's id from its IM id,
   and the service / logistics notices sent to a user. */
package com.lanvedex.backend

import com.google.gson.JsonObject

object MessageApi {
    fun register(b: Backend) {
        // A chat partner by IM id: a store (its seller) or a user; the IM token is no one else's to read.
        b.get("/api/rongcloud/user-info") { call ->
            val id = call.need("rongCloudId")
            val info = JsonObject()
            val store = b.stores().firstOrNull { it.str("rongCloudId") == id }
            val user = b.users().firstOrNull { it.getAsJsonObject("rongCloudInfo")?.str("rongCloudId") == id }
            when {
                store != null -> {
                    info.addProperty("uid", store.str("uid"))
                    info.addProperty("mobile", store.str("mobile"))
                    info.addProperty("portraitUri", store.str("logo"))
                    info.addProperty("name", store.str("name"))
                }
                user != null -> {
                    info.addProperty("uid", user.str("id"))
                    info.addProperty("mobile", user.str("mobile"))
                    info.addProperty("portraitUri", user.str("headerUrl"))
                    info.addProperty("name", user.getAsJsonObject("rongCloudInfo").str("name"))
                }
                else -> throw ApiError("1000", "用户不存在")
            }
            info.addProperty("rongCloudId", id)
            info
        }

        // The store of a seller, named by the seller's IM id (isRongCloud=true) or uid.
        b.get("/api/shop/shop-id") { call ->
            val uid = call.need("uid")
            val key = if (call.param("isRongCloud") == "false") "uid" else "rongCloudId"
            b.stores().firstOrNull { it.str(key) == uid }?.str("id") ?: throw ApiError("1000", "该用户没有店铺")
        }

        // The user's notices of one type ("0" logistics, "1" service), newest first, a page after lastId.
        b.get("/api/rongcloud/msg-list") { call ->
            val userId = call.user().str("id")
            val type = call.need("type")
            val size = call.param("pageSize")?.toIntOrNull() ?: 10
            val all = b.objects("notices").filter { it.str("userId") == userId && it.str("type") == type }
                .sortedByDescending { it["createTime"].asLong }
            val lastId = call.param("lastId").orEmpty()
            // a lastId that is not in the list has nothing after it
            val from = if (lastId.isEmpty()) 0 else all.indexOfFirst { it.str("id") == lastId }.let { if (it < 0) all.size else it + 1 }
            all.drop(from).take(size).map { n -> n.deepCopy().also { it.remove("userId") } }
        }
    }
}
