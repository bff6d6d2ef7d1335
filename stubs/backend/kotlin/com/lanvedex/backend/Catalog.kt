/* Part of the backend stand-in (see Backend.kt): reading the shared catalog (categories, brands, stores,
   goods with their products) and the per-user state kept beside it (follows, favorites, cart lines).
   The layout of these seed.json keys is described in /tmp/brief/CATALOG.md. */
package com.lanvedex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun Backend.list(key: String): JsonArray = db.getAsJsonArray(key) ?: JsonArray().also { db.add(key, it) }

fun Backend.objects(key: String): List<JsonObject> = list(key).map { it.asJsonObject }

fun Backend.classify(): List<JsonObject> = objects("classify")
fun Backend.brands(): List<JsonObject> = objects("brands")
fun Backend.stores(): List<JsonObject> = objects("stores")
fun Backend.goods(): List<JsonObject> = objects("goods")

fun Backend.classifyById(id: String?): JsonObject? = classify().firstOrNull { it.str("id") == id }
fun Backend.brandById(id: String?): JsonObject? = brands().firstOrNull { it.str("id") == id }
fun Backend.storeById(id: String?): JsonObject? = stores().firstOrNull { it.str("id") == id }
fun Backend.goodsById(id: String?): JsonObject? = goods().firstOrNull { it.str("id") == id }

/** A goods' products (specs). */
fun JsonObject.products(): List<JsonObject> = getAsJsonArray("products").map { it.asJsonObject }

/** The goods a product belongs to. */
fun Backend.goodsOfProduct(productId: String?): JsonObject? =
    goods().firstOrNull { g -> g.products().any { it.str("id") == productId } }

fun Backend.productById(productId: String?): JsonObject? =
    goodsOfProduct(productId)?.products()?.first { it.str("id") == productId }

/** The goods a store sells. */
fun Backend.goodsOfStore(storeId: String?): List<JsonObject> = goods().filter { it.str("storeId") == storeId }

/** A category and every category below it (ids). */
fun Backend.classifyAndBelow(id: String): Set<String> {
    val ids = mutableSetOf(id)
    var added = true
    while (added) {
        added = classify().filter { it.str("parentId") in ids && ids.add(it.str("id")) }.isNotEmpty()
    }
    return ids
}

/** The category ids a goods is under, from its own (3rd level) up to the 1st level. */
fun Backend.classifyPath(goods: JsonObject): List<String> {
    val path = ArrayList<String>()
    var c = classifyById(goods.str("classifyId"))
    while (c != null) {
        path.add(c.str("id"))
        c = classifyById(c.str("parentId"))
    }
    return path
}

/** A store is in the chosen area when no area is chosen or its city or district code is the one sent. */
fun inArea(store: JsonObject?, adCode: String?): Boolean =
    store != null && (adCode.isNullOrEmpty() || store.str("cityCode") == adCode || store.str("adCode") == adCode)

/** Goods of open stores ("status" "0") in the area. */
fun Backend.goodsInArea(adCode: String?): List<JsonObject> =
    goods().filter { g -> storeById(g.str("storeId")).let { inArea(it, adCode) && it!!.str("status") == "0" } }

/** Matches a search keyword against the goods' name, model, brand and category names. */
fun Backend.goodsMatches(goods: JsonObject, keyword: String?): Boolean {
    if (keyword.isNullOrBlank()) return true
    val words = listOf(goods.str("name"), goods.str("model"), brandById(goods.str("brandId"))?.str("name") ?: "") +
        classifyPath(goods).map { classifyById(it)!!.str("name") }
    return words.any { it.contains(keyword.trim(), ignoreCase = true) }
}

/** The lowest and highest price of a goods' products. */
fun JsonObject.minPrice(): Double = products().map { it["price"].asDouble }.min() ?: 0.0
fun JsonObject.maxPrice(): Double = products().map { it["price"].asDouble }.max() ?: 0.0

/** Total stock of a goods' products. */
fun JsonObject.stock(): Long = products().map { it["stock"].asLong }.sum()

/**
 * A goods' time-limited sale, with its start and end made absolute (epoch millis): the seed gives them
 * as hours from the moment the state was seeded. Null when the goods has none or it has ended.
 */
fun Backend.timeLimit(goods: JsonObject): JsonObject? {
    val t = goods.getAsJsonObject("timeLimit") ?: return null
    val view = t.deepCopy()
    view.addProperty("startTime", seededAt() + t["fromHours"].asLong * 3_600_000L)
    view.addProperty("endTime", seededAt() + t["toHours"].asLong * 3_600_000L)
    return view.takeIf { it["endTime"].asLong > System.currentTimeMillis() }
}

/** When the state was seeded (kept in the state, so a reset starts the clock again). */
fun Backend.seededAt(): Long {
    if (!db.has("seededAt")) db.addProperty("seededAt", System.currentTimeMillis())
    return db["seededAt"].asLong
}

/** The next free id "<prefix><n>" in a list whose entries have "id". */
fun Backend.nextId(key: String, prefix: String): String {
    val n = objects(key).mapNotNull { it.str("id").removePrefix(prefix).toIntOrNull() }.max() ?: 0
    return prefix + (n + 1)
}

/** Follows: {"userId", "storeId", "time"}. */
fun Backend.isFollowing(userId: String?, storeId: String?): Boolean =
    userId != null && objects("follows").any { it.str("userId") == userId && it.str("storeId") == storeId }

fun Backend.follow(userId: String, storeId: String) {
    if (isFollowing(userId, storeId)) return
    list("follows").add(JsonObject().apply {
        addProperty("userId", userId); addProperty("storeId", storeId); addProperty("time", System.currentTimeMillis())
    })
}

fun Backend.unfollow(userId: String, storeId: String) {
    list("follows").removeAll { it.asJsonObject.str("userId") == userId && it.asJsonObject.str("storeId") == storeId }
}

/** Followers of a store: the seeded count ("fans") plus the follows kept here. */
fun Backend.followCount(storeId: String): Int =
    (storeById(storeId)?.get("fans")?.asInt ?: 0) + objects("follows").count { it.str("storeId") == storeId }

/** Favorites: {"id", "userId", "goodsId", "time"}. */
fun Backend.favoritesOf(userId: String): List<JsonObject> = objects("favorites").filter { it.str("userId") == userId }

fun Backend.isFavorite(userId: String?, goodsId: String?): Boolean =
    userId != null && favoritesOf(userId).any { it.str("goodsId") == goodsId }

fun Backend.addFavorite(userId: String, goodsId: String) {
    if (isFavorite(userId, goodsId)) return
    val id = nextId("favorites", "fv")
    list("favorites").add(JsonObject().apply {
        addProperty("id", id); addProperty("userId", userId); addProperty("goodsId", goodsId)
        addProperty("time", System.currentTimeMillis())
    })
}

/** Cart lines: {"id", "userId", "productId", "goodsId", "storeId", "number", "checked", "time"}. */
fun Backend.cartLines(userId: String): List<JsonObject> = objects("carts").filter { it.str("userId") == userId }

/** Puts a number of a product in the user's cart (adds to its line if there is one); the line. */
fun Backend.addToCart(userId: String, productId: String, number: Long): JsonObject {
    val goods = goodsOfProduct(productId) ?: throw ApiError("1000", "商品不存在")
    val product = productById(productId)!!
    val line = cartLines(userId).firstOrNull { it.str("productId") == productId }
    val total = (line?.get("number")?.asLong ?: 0L) + number
    if (number <= 0 || total > product["stock"].asLong) throw ApiError("1000", "库存不足")
    if (line != null) {
        line.addProperty("number", total)
        return line
    }
    val id = nextId("carts", "ct")
    return JsonObject().apply {
        addProperty("id", id); addProperty("userId", userId); addProperty("productId", productId)
        addProperty("goodsId", goods.str("id")); addProperty("storeId", goods.str("storeId"))
        addProperty("number", number); addProperty("checked", "1"); addProperty("time", System.currentTimeMillis())
        list("carts").add(this)
    }
}

/** The caller's user when the request carries a token (an expired one still answers "403"). */
fun Call.userOrNull(): JsonObject? = if (authorization.isNullOrBlank()) null else user()

fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""
