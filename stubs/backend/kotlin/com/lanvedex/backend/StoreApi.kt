/* Part of the backend stand-in (see Backend.kt): a store's pages (home, goods, archive, new arrivals,
   promotions, videos), the platform promotion built from the stores' running promotions, and the
   ranking board. */
package com.lanvedex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A store's promotions ("promotions": {id, storeId, activityType "1" gift | "2" full reduction |
 * "3" discount, title, description, fromHours, toHours (hours from seeding), presentNum (gifts
 * left)}); its goods are those whose "promotions" name its id.
 */
fun Backend.promotionById(id: String?): JsonObject? = objects("promotions").firstOrNull { it.str("id") == id }

fun Backend.promotionStart(p: JsonObject): Long = seededAt() + p["fromHours"].asLong * 3_600_000L
fun Backend.promotionEnd(p: JsonObject): Long = seededAt() + p["toHours"].asLong * 3_600_000L

/** "0" not started, "1" running, "2" ended. */
fun Backend.promotionStatus(p: JsonObject): String {
    val now = System.currentTimeMillis()
    return if (promotionEnd(p) <= now) "2" else if (promotionStart(p) > now) "0" else "1"
}

fun Backend.promotionGoods(p: JsonObject): List<JsonObject> =
    goodsOfStore(p.str("storeId")).filter { g -> g.getAsJsonArray("promotions").any { it.asJsonObject.str("id") == p.str("id") } }

/** Running promotions of open stores: what the platform promotion gathers. */
fun Backend.runningPromotions(): List<JsonObject> =
    objects("promotions").filter { promotionStatus(it) == "1" && storeById(it.str("storeId"))?.str("status") == "0" }

/** The store's videos ("videos"), pinned first, then newest first. */
fun Backend.videosOf(shopId: String?): List<JsonObject> =
    objects("videos").filter { shopId.isNullOrEmpty() || it.str("shopId") == shopId }
        .sortedWith(compareByDescending<JsonObject> { it.str("isTop") }.thenByDescending { it["releaseTime"].asLong })

object StoreApi {
    private val PROMOTION_NAMES = mapOf("1" to "满赠", "2" to "满减", "3" to "折扣")

    private fun ids(value: String?): List<String> = value?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    private fun Call.int(name: String, default: Int) = param(name)?.toIntOrNull() ?: default

    private fun openStore(b: Backend, id: String?): JsonObject {
        val store = b.storeById(id) ?: throw ApiError("1000", "店铺不存在")
        if (store.str("status") != "0") throw ApiError("1060", "该店铺已被冻结")
        return store
    }

    /** The store as StoreDetail reads it (home header and archive). */
    private fun detail(b: Backend, store: JsonObject, uid: String?): JsonObject = b.storeItem(store, uid).apply {
        val id = store.str("id")
        addProperty("uid", store.str("uid")); addProperty("rongCloudId", store.str("rongCloudId"))
        addProperty("videoLogo", if (b.videosOf(id).isNotEmpty()) "1" else "0")
        addProperty("isHaveActivities", if (b.objects("promotions").any { it.str("storeId") == id && b.promotionStatus(it) != "2" }) "1" else "0")
        addProperty("ownerName", store.str("contactName")); addProperty("createTime", store["createTime"].asLong)
        addProperty("businessLicense", "/img/license/ECEFF1.png")
        addProperty("descriptionConsistent", store.str("descScore")); addProperty("serviceAttitude", store.str("serviceScore"))
        addProperty("logisticsService", store.str("logisticsScore"))
    }

    /** A promotion as SaleItemEntity / CouponBaseInfo read it. */
    private fun saleItem(b: Backend, p: JsonObject) = JsonObject().apply {
        addProperty("id", p.str("id")); addProperty("activityType", p.str("activityType"))
        addProperty("activityTitle", PROMOTION_NAMES[p.str("activityType")]); addProperty("activityName", p.str("title"))
        addProperty("activityDescription", p.str("description"))
        addProperty("validPeriodStart", b.promotionStart(p)); addProperty("validPeriodEnd", b.promotionEnd(p))
        addProperty("activityStatus", b.promotionStatus(p))
    }

    /** A goods as SaleGoodEntity reads it. */
    private fun saleGood(b: Backend, g: JsonObject) = b.goodItem(g).apply {
        addProperty("picUrl", g.str("pic")); addProperty("unit", g.str("unit"))
        addProperty("storeNumber", g.stock()); addProperty("remainingNum", g.stock()); addProperty("monthSaleNum", g["monthSales"].asLong)
    }

    /** The goods a store sells, as its goods list and search send the filters. */
    private fun storeGoods(b: Backend, call: Call): List<JsonObject> {
        val brands = ids(call.param("brandIds"))
        val classes = ids(call.param("classifyIds"))
        return b.goodsOfStore(call.need("shopId")).filter { g ->
            b.goodsMatches(g, call.param("keyWord")) && (brands.isEmpty() || g.str("brandId") in brands) &&
                (classes.isEmpty() || b.classifyPath(g).any { it in classes })
        }
    }

    /** Goods of the platform promotion in pages: the three best sellers, and the rest. */
    private fun activityGoods(b: Backend, call: Call, goods: List<JsonObject>): JsonObject {
        val sorted = goods.distinct().sortedByDescending { it["sales"].asLong }.map { saleGood(b, it) }
        return JsonObject().apply {
            add("hotGoodsList", JsonArray().apply { sorted.take(3).forEach { add(it) } })
            add("recommendGoodsList", page(sorted.drop(3), call.int("pageNo", 1), call.int("pageSize", 20), "data"))
        }
    }

    private fun runningGoods(b: Backend, type: String? = null): List<JsonObject> =
        b.runningPromotions().filter { type == null || it.str("activityType") == type }.flatMap { b.promotionGoods(it) }.distinct()

    fun register(b: Backend) {
        // A frozen store answers "1060".
        b.post("/api/goods-show/share-shop") { call -> detail(b, openStore(b, call.need("shopId")), call.userOrNull()?.str("id")) }

        b.post("/api/goods-show/share-shop-archives") { call ->
            detail(b, b.storeById(call.need("shopId")) ?: throw ApiError("1000", "店铺不存在"), call.userOrNull()?.str("id"))
        }

        // The store's goods (also searched inside the store), sorted by "heat", "sales" or "price".
        b.get("/api/goods-show/shop-index-goods") { call ->
            val list = CatalogApi.sortGoods(storeGoods(b, call), call.param("sort"), call.param("sortType")).map { b.goodItem(it) }
            page(list, call.int("pageNo", 1), call.int("pageSize", 18), "datas")
        }

        b.get("/api/goods-show/shop-filter-condition") { call ->
            with(CatalogApi) { b.goodsFilter(b.goodsOfStore(call.need("shopId")).filter { b.goodsMatches(it, call.param("keyWord")) }) }
        }

        // The store's promotions that have not ended.
        b.post("/api/goods-show/share-shop-coupon") { call ->
            b.objects("promotions").filter { it.str("storeId") == call.need("shopId") && b.promotionStatus(it) != "2" }
                .sortedBy { b.promotionStart(it) }.map { saleItem(b, it) }
        }

        // New goods grouped by the day they were shelved, newest first; paged by group.
        b.post("/api/goods-show/share-shop-new-goods") { call ->
            val day = SimpleDateFormat("yyyy-MM-dd")
            val groups = b.goodsOfStore(call.need("shopId")).filter { it.str("isNew") == "1" }
                .sortedByDescending { it["createTime"].asLong }.groupBy { day.format(Date(it["createTime"].asLong)) }
                .map { (shelf, goods) ->
                    JsonObject().apply {
                        addProperty("shelfTime", shelf)
                        add("newGoodsVOS", JsonArray().apply { goods.forEach { add(b.goodItem(it)) } })
                    }
                }
            page(groups, call.int("pageNo", 1), call.int("pageSize", 10), "datas")
        }

        // A promotion's goods, filtered by brands or a category; sort 0/1 sales down/up, 2/3 price up/down, 4 heat.
        b.get("/api/goods-show/shop-coupon-detail") { call ->
            val p = b.promotionById(call.need("id")) ?: throw ApiError("1111", "优惠活动不存在")
            val store = openStore(b, p.str("storeId"))
            if (b.promotionStatus(p) == "2") throw ApiError("1011", "优惠活动已结束")
            val brands = ids(call.param("brandIds"))
            val classify = call.param("classifyId").orEmpty()
            val goods = b.promotionGoods(p).filter { g ->
                (brands.isEmpty() || g.str("brandId") in brands) && (classify.isEmpty() || classify in b.classifyPath(g))
            }
            val (sort, sortType) = when (call.param("sort")) {
                "0" -> "sales" to "1"; "1" -> "sales" to "2"; "2" -> "price" to "2"; "3" -> "price" to "1"; else -> "heat" to "1"
            }
            // a gift promotion leads with its gift and how many are left
            val present = b.promotionGoods(p).asSequence().flatMap { it.getAsJsonArray("promotions").asSequence() }
                .map { it.asJsonObject }.firstOrNull { it.str("id") == p.str("id") && it.has("presentProductId") }
            JsonObject().apply {
                add("baseInfo", saleItem(b, p))
                add("shopInfo", JsonObject().apply { addProperty("storeName", store.str("name")); addProperty("storeLogo", store.str("logo")) })
                add("topGoodsInfo", present?.let { pr ->
                    saleGood(b, b.goodsOfProduct(pr.str("presentProductId"))!!).apply { addProperty("remainingNum", p.str("presentNum").toLongOrNull() ?: 0L) }
                })
                add("dataList", page(CatalogApi.sortGoods(goods, sort, sortType).map { saleGood(b, it) },
                    call.int("pageNo", 1), call.int("pageSize", 10), "data"))
            }
        }

        // The brands and categories (top level, with their second level) of a promotion's goods.
        b.get("/api/goods-show/coupon-goods-sizer") { call ->
            val goods = b.promotionGoods(b.promotionById(call.need("id")) ?: throw ApiError("1111", "优惠活动不存在"))
            fun node(id: String, child: JsonArray) = JsonObject().apply {
                addProperty("id", id); addProperty("name", b.classifyById(id)!!.str("name")); add("child", child)
            }
            val paths = goods.map { b.classifyPath(it) }
            JsonObject().apply {
                add("brandList", JsonArray().apply {
                    goods.map { it.str("brandId") }.distinct().mapNotNull { b.brandById(it) }.forEach { br ->
                        add(JsonObject().apply { addProperty("id", br.str("id")); addProperty("name", br.str("name")) })
                    }
                })
                add("classifyList", JsonArray().apply {
                    paths.map { it.last() }.distinct().forEach { top ->
                        add(node(top, JsonArray().apply {
                            paths.filter { it.last() == top }.map { it[it.size - 2] }.distinct().forEach { add(node(it, JsonArray())) }
                        }))
                    }
                })
            }
        }

        // A store's videos (all stores' without shopId), paged after the last id shown.
        b.get("/api/shop-video/shop-videos") { call ->
            val all = b.videosOf(call.param("shopId")).filter { b.storeById(it.str("shopId"))?.str("status") == "0" }
            val after = call.param("lastId")?.takeIf { it.isNotEmpty() }?.let { last -> all.indexOfFirst { it.str("id") == last } } ?: -1
            all.drop(after + 1).take(call.int("pageSize", 10)).map { v ->
                v.deepCopy().apply {
                    addProperty("shopName", b.storeById(v.str("shopId"))!!.str("name"))
                    add("couponTemplate", b.couponTemplate(v.str("couponTemplateId")))
                    add("goods", b.goodsById(v.str("goodsId"))?.let { b.goodItem(it) })
                }
            }
        }

        b.post("/api/shop-video/add-share-count") { call ->
            val video = b.objects("videos").firstOrNull { it.str("id") == call.need("id") } ?: throw ApiError("1000", "视频不存在")
            video.addProperty("shareCount", video["shareCount"].asInt + 1)
            ""
        }

        // The video's page (opened from the lists and shared): each opening is one read.
        b.page("/newYearVedio") { call ->
            synchronized(b) {
                val v = b.objects("videos").firstOrNull { it.str("id") == call.param("id") }
                if (v == null) WebPages.html("视频不存在", "") else {
                    v.addProperty("readCount", v["readCount"].asInt + 1)
                    WebPages.html(v.str("title"), "<p>${b.storeById(v.str("shopId"))!!.str("name")}</p>" +
                        "<video controls poster=\"${v.str("videoPicUrl")}\" src=\"${v.str("videoUrl")}\"></video><p>${v.str("content")}</p>")
                }
            }
        }

        // The platform promotion: its banners, the stores taking part, and its special sales by promotion type.
        b.get("/api/activity/promotion-base") {
            val sale = b.db.getAsJsonObject("unifySale")
            val running = b.runningPromotions()
            JsonObject().apply {
                add("bannerList", JsonArray().apply { sale.getAsJsonArray("banners").forEach { add(JsonObject().apply { add("pic", it) }) } })
                add("promotionShopList", JsonArray().apply {
                    running.groupBy { it.str("storeId") }.forEach { (id, ps) ->
                        val store = b.storeById(id)!!
                        add(JsonObject().apply {
                            addProperty("shopId", id); addProperty("storeName", store.str("name")); addProperty("pic", store.str("logo"))
                            addProperty("promotionType", ps.first().str("activityType"))
                            addProperty("totalSales", b.goodsOfStore(id).map { it["sales"].asInt }.sum())
                        })
                    }
                })
                add("activityList", JsonArray().apply {
                    sale.getAsJsonArray("activities").map { it.asJsonObject }
                        .filter { a -> running.any { it.str("activityType") == a.str("promotionType") } }.forEach { add(it) }
                })
            }
        }

        // The promotion's goods by top-level category, each with its best seller.
        b.get("/api/activity/promotion-goods-list") {
            runningGoods(b).groupBy { b.classifyPath(it).last() }.map { (id, goods) ->
                val c = b.classifyById(id)!!
                val sorted = goods.sortedByDescending { it["sales"].asLong }.map { saleGood(b, it) }
                JsonObject().apply {
                    addProperty("classifyId", id); addProperty("classifyName", c.str("name")); addProperty("pic", c.str("pic"))
                    addProperty("dec", "${goods.size}件商品参与促销")
                    add("hotGoodsShowVO", sorted.first())
                    add("goodsShowVOList", JsonArray().apply { sorted.drop(1).forEach { add(it) } })
                }
            }
        }

        b.get("/api/activity/activity-goods-list") { call -> activityGoods(b, call, runningGoods(b, call.need("promotionType"))) }

        b.get("/api/activity/classify-goods-list") { call ->
            val id = call.need("classifyId")
            activityGoods(b, call, runningGoods(b).filter { id in b.classifyPath(it) })
        }

        // The stores taking part in the platform promotion, paged.
        b.get("/api/activity/promotion-shop-list") { call ->
            val stores = b.runningPromotions().groupBy { it.str("storeId") }.map { (id, ps) ->
                val store = b.storeById(id)!!
                JsonObject().apply {
                    addProperty("shopId", id); addProperty("storeName", store.str("name")); addProperty("pic", store.str("logo"))
                    addProperty("promotionType", ps.first().str("activityType"))
                    addProperty("promotionDes", ps.joinToString("，") { it.str("title") })
                    addProperty("totalSales", b.goodsOfStore(id).map { it["sales"].asInt }.sum().toString())
                }
            }
            JsonObject().apply {
                add("page", page(stores, call.int("pageNo", 1), call.int("pageSize", 10), "data"))
                add("defaultShopList", JsonArray())
            }
        }

        // The ranking board: open stores by their turnover of the last 30 days (month sales at their prices).
        b.get("/api/home/rank-list") {
            val now = System.currentTimeMillis()
            val ranked = b.stores().filter { it.str("status") == "0" }
                .map { s -> s to b.goodsOfStore(s.str("id")).map { it["monthSales"].asLong * it.minPrice() }.sum() }
                .sortedByDescending { it.second }
            JsonObject().apply {
                addProperty("statisticsStart", now - 30 * 24 * 3_600_000L)
                addProperty("statisticsEnd", now)
                add("rankList", JsonArray().apply {
                    ranked.forEachIndexed { i, (s, amount) ->
                        add(JsonObject().apply {
                            addProperty("rank", i + 1); addProperty("storeName", s.str("name"))
                            addProperty("amountDes", "月成交额 ¥%.2f".format(amount))
                        })
                    }
                })
            }
        }
    }
}
