/* Part of the backend stand-in (see Backend.kt): the user's own lists on the mine tab: favorite goods,
   footprints (goods looked at) and followed stores. */
package com.lanvedex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Footprints: {id, userId, goodsId, time}, the newest last. */
fun Backend.footprintsOf(userId: String): List<JsonObject> = objects("footprints").filter { it.str("userId") == userId }

/** Records that the user looked at a goods (one footprint a goods, moved to the newest). */
fun Backend.addFootprint(userId: String, goodsId: String) {
    list("footprints").removeAll { it.asJsonObject.str("userId") == userId && it.asJsonObject.str("goodsId") == goodsId }
    list("footprints").add(JsonObject().apply {
        addProperty("id", nextId("footprints", "fp")); addProperty("userId", userId); addProperty("goodsId", goodsId)
        addProperty("time", System.currentTimeMillis())
    })
}

object MineListsApi {
    fun register(b: Backend) {
        // Newest first; pageId: the collectionId of the last one shown.
        b.get("/api/goods-collection/list") { call ->
            val uid = call.user().str("id")
            val keyword = call.param("keyword")
            val list = b.favoritesOf(uid).sortedByDescending { it["time"].asLong }
                .filter { f -> b.goodsById(f.str("goodsId"))?.let { b.goodsMatches(it, keyword) } ?: false }
            page(list, call.param("pageId"), call.param("pageSize")).map { f ->
                val goods = b.goodsById(f.str("goodsId"))!!
                saleGood(b, goods).apply {
                    addProperty("collectionId", f.str("id"))
                    addProperty("collectionQuantity", b.objects("favorites").count { it.str("goodsId") == goods.str("id") })
                }
            }
        }

        b.get("/api/footprint/list") { call ->
            val uid = call.user().str("id")
            val list = b.footprintsOf(uid).reversed().filter { b.goodsById(it.str("goodsId")) != null }
            page(list, call.param("pageId"), call.param("pageSize")).map { f ->
                saleGood(b, b.goodsById(f.str("goodsId"))!!).apply { addProperty("footprintId", f.str("id")) }
            }
        }

        // ids: footprint ids; flag 1 clears them all.
        b.post("/api/footprint/delete-footprint") { call ->
            val uid = call.user().str("id")
            val ids = call.params("ids").flatMap { it.split(',') }
            val all = call.param("flag") == "1"
            if (!all && ids.isEmpty()) throw ApiError("1000", "参数错误: ids")
            b.list("footprints").removeAll { e -> e.asJsonObject.let { it.str("userId") == uid && (all || it.str("id") in ids) } }
            ""
        }

        // Followed stores by page (pageNo from 1), newest first; search matches the store name.
        b.post("/api/shop/attention/preview") { call ->
            val uid = call.user().str("id")
            val search = call.param("search")?.trim() ?: ""
            val follows = b.objects("follows").filter { it.str("userId") == uid }.sortedByDescending { it["time"].asLong }
                .mapNotNull { f -> b.storeById(f.str("storeId"))?.let { f to it } }
                .filter { (_, s) -> s.str("name").contains(search, ignoreCase = true) }
            val pageSize = call.param("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 10
            val pageNo = call.param("pageNo")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
            val last = Math.max(1, (follows.size + pageSize - 1) / pageSize)
            val list = JsonArray()
            follows.drop((pageNo - 1) * pageSize).take(pageSize).forEach { (f, s) ->
                list.add(JsonObject().apply {
                    addProperty("id", uid + "-" + s.str("id")); addProperty("storeId", s.str("id"))
                    addProperty("storeName", s.str("name")); addProperty("storeLogo", s.str("logo"))
                    addProperty("attentionState", f.str("attentionState").ifEmpty { "2" })
                })
            }
            JsonObject().apply {
                addProperty("pageNo", pageNo); addProperty("first", 1); addProperty("last", last)
                addProperty("prev", Math.max(1, pageNo - 1)); addProperty("next", Math.min(last, pageNo + 1))
                addProperty("count", follows.size); addProperty("pageSize", pageSize)
                add("list", list)
            }
        }
    }

    /** The entries after the one whose id is pageId (all from the first when it is empty), a page of them. */
    private fun page(list: List<JsonObject>, pageId: String?, pageSize: String?): List<JsonObject> {
        val after = if (pageId.isNullOrEmpty()) 0 else list.indexOfFirst { it.str("id") == pageId } + 1
        return list.drop(after).take(pageSize?.toIntOrNull() ?: 10)
    }

    /** A goods as the app's SaleGoodEntity reads it; a goods of a closed store is no longer valid. */
    private fun saleGood(b: Backend, goods: JsonObject): JsonObject {
        val item = b.goodItem(goods)
        val open = b.storeById(goods.str("storeId"))?.str("status") == "0"
        return JsonObject().apply {
            listOf("id", "name", "model", "original", "minPrice", "maxPrice", "price", "totalSales", "areaProtection", "tags", "promotionPrice")
                .forEach { add(it, item.get(it)) }
            addProperty("status", if (open) "0" else "1")
            addProperty("picUrl", goods.str("pic"))
            addProperty("unit", goods.str("unit"))
            addProperty("monthSaleNum", goods["monthSales"].asLong)
            addProperty("storeNumber", goods.stock())
            add("promotionTags", JsonArray())
        }
    }
}
