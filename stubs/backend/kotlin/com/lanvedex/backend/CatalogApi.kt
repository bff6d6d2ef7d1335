/* Part of the backend stand-in (see Backend.kt): the catalog's answers: home page, categories, brands,
   cities, headlines, goods and shop search, goods detail; follows, favorites and adding to the cart. */
package com.lanvedex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** One page of a list, in the app's BasePage form, the items under [field] ("data", "result" or "datas"). */
fun page(items: List<Any>, pageNo: Int, pageSize: Int, field: String): JsonObject {
    val size = if (pageSize > 0) pageSize else 10
    val from = ((pageNo.coerceAtLeast(1) - 1) * size).coerceAtMost(items.size)
    val list = JsonArray()
    items.subList(from, (from + size).coerceAtMost(items.size)).forEach { list.add(it as? JsonObject ?: com.google.gson.JsonPrimitive(it.toString())) }
    return JsonObject().apply {
        addProperty("pageNo", pageNo.coerceAtLeast(1))
        addProperty("pageSize", size)
        addProperty("totalCount", items.size)
        addProperty("count", items.size)
        addProperty("totalPage", Math.max(1, (items.size + size - 1) / size))
        add(field, list)
    }
}

private fun strings(vararg values: String) = JsonArray().apply { values.forEach { add(it) } }

/** A goods as the app's list entity GoodItem reads it. */
fun Backend.goodItem(goods: JsonObject): JsonObject {
    val store = storeById(goods.str("storeId"))!!
    val sale = timeLimit(goods)
    val first = goods.products().first()
    return JsonObject().apply {
        addProperty("id", goods.str("id")); addProperty("goodsId", goods.str("id"))
        addProperty("productId", first.str("id"))
        addProperty("name", goods.str("name")); addProperty("goodsName", goods.str("name"))
        addProperty("model", goods.str("model")); addProperty("goodsModel", goods.str("model"))
        addProperty("mainPic", goods.str("pic")); addProperty("original", goods.str("pic"))
        addProperty("minPrice", goods.minPrice()); addProperty("maxPrice", goods.maxPrice())
        addProperty("price", goods.minPrice()); addProperty("goodsPrice", goods.minPrice())
        addProperty("totalSales", goods["sales"].asLong); addProperty("monthSales", goods["monthSales"].asLong)
        addProperty("mouthCount", goods.str("monthSales"))
        addProperty("areaProtection", goods.str("areaProtection"))
        addProperty("isOutOfStock", if (goods.stock() > 0) "0" else "1")
        addProperty("shopId", store.str("id")); addProperty("storeName", store.str("name"))
        addProperty("shopStar", store.str("star"))
        add("tags", tags(goods))
        add("promotionPrice", JsonObject().apply {
            addProperty("isHavingPricePromotion", if (sale != null) "1" else "0")
            addProperty("promotionPrice", sale?.get("price")?.asDouble ?: 0.0)
            addProperty("priceType", if (sale != null) "1" else "0")
        })
    }
}

/** The goods' promotion tags (PromotionTagEntity): its promotions, and "6" for a time-limited sale. */
fun Backend.tags(goods: JsonObject): JsonArray {
    val tags = JsonArray()
    goods.getAsJsonArray("promotions").map { it.asJsonObject }.forEach { p ->
        tags.add(JsonObject().apply { addProperty("id", p.str("id")); addProperty("type", p.str("activityType")); addProperty("tagTitle", p.str("title")) })
    }
    timeLimit(goods)?.let { t ->
        tags.add(JsonObject().apply { addProperty("id", t.str("id")); addProperty("type", "6"); addProperty("tagTitle", "限时购") })
    }
    return tags
}

/** A store as the app's store list entities read it (HomeStoreEntity and the search StoreEntity). */
fun Backend.storeItem(store: JsonObject, userId: String?): JsonObject {
    val id = store.str("id")
    val goods = goodsOfStore(id)
    val following = isFollowing(userId, id)
    val brands = JsonArray()
    store.getAsJsonArray("mainBrandIds").mapNotNull { brandById(it.asString) }.forEach { b ->
        brands.add(JsonObject().apply { addProperty("id", b.str("id")); addProperty("brandName", b.str("name")); addProperty("brandLogo", b.str("logo")) })
    }
    val classes = JsonArray()
    store.getAsJsonArray("mainClassifyIds").mapNotNull { classifyById(it.asString) }.forEach { c ->
        classes.add(JsonObject().apply {
            addProperty("id", c.str("id")); addProperty("classId", c.str("id"))
            addProperty("className", c.str("name")); addProperty("pic", c.str("pic"))
        })
    }
    val shopGoods = JsonArray()
    goods.sortedByDescending { it["sales"].asLong }.take(3).forEach { g ->
        shopGoods.add(JsonObject().apply { addProperty("id", g.str("id")); addProperty("mainPic", g.str("pic")) })
    }
    val sales = goods.map { it["sales"].asLong }.sum()
    val month = goods.map { it["monthSales"].asLong }.sum()
    val active = goods.any { it.getAsJsonArray("promotions").size() > 0 || timeLimit(it) != null }
    return JsonObject().apply {
        addProperty("id", id); addProperty("storeId", id)
        addProperty("storeName", store.str("name")); addProperty("shopName", store.str("name"))
        addProperty("storeLogo", store.str("logo")); addProperty("shopLogo", store.str("logo"))
        addProperty("sellerStar", store.str("star")); addProperty("shopStars", store.str("star"))
        addProperty("heat", store.str("heat")); addProperty("isNew", store.str("isNew"))
        addProperty("isHaveActivities", if (active) 1 else 0)
        addProperty("totalSales", sales); addProperty("monthCount", month.toString()); addProperty("monthSales", month.toString())
        addProperty("shopGoodsCount", goods.size)
        addProperty("shopAddress", store.str("province") + store.str("city") + store.str("area") + store.str("address"))
        addProperty("contactPhone", store.str("mobile"))
        addProperty("isAttention", if (following) "1" else "0"); addProperty("hasAttention", following)
        addProperty("fansCount", followCount(id))
        add("shopGoodsBos", shopGoods)
        add("mainBrands", brands)
        add("mainClassfy", classes); add("mainClassify", classes)
    }
}

/** Open stores in the area. */
fun Backend.storesInArea(adCode: String?): List<JsonObject> = stores().filter { inArea(it, adCode) && it.str("status") == "0" }

object CatalogApi {
    private fun ids(value: String?): List<String> = value?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    /** Goods filtered as the goods search sends it: keyword, brands, categories (any level), store, coupon. */
    private fun Backend.searchGoods(call: Call): List<JsonObject> {
        val brands = ids(call.param("brandIds"))
        val classes = ids(call.param("classifyIds"))
        val storeId = call.param("orderId")?.takeIf { it.isNotEmpty() }
        val template = call.param("couponTemplateId")?.takeIf { it.isNotEmpty() }
            ?.let { t -> couponTemplates().firstOrNull { it.str("couponTemplateId") == t } }
        return goodsInArea(call.param("adCode")).filter { g ->
            goodsMatches(g, call.param("keyWord")) &&
                (brands.isEmpty() || g.str("brandId") in brands) &&
                (classes.isEmpty() || classifyPath(g).any { it in classes }) &&
                (storeId == null || g.str("storeId") == storeId) &&
                (template == null || couponApplies(template, g))
        }
    }

    /** Sorts goods by "heat" (total sales), "sales" (month sales), "price" or "releaseTime"; sortType "2" ascending. */
    fun sortGoods(list: List<JsonObject>, sort: String?, sortType: String?): List<JsonObject> {
        val sorted = when (sort) {
            "price" -> list.sortedBy { it.minPrice() }
            "sales" -> list.sortedBy { it["monthSales"].asLong }
            "releaseTime" -> list.sortedBy { it["createTime"].asLong }
            else -> list.sortedBy { it["sales"].asLong }
        }
        return if (sortType == "2") sorted else sorted.reversed()
    }

    /** The brand and category filters (FilterTagEntity) for a list of goods. */
    fun Backend.goodsFilter(list: List<JsonObject>): JsonObject {
        val brands = JsonArray()
        list.map { it.str("brandId") }.distinct().mapNotNull { brandById(it) }.forEach { b ->
            brands.add(JsonObject().apply { addProperty("brandId", b.str("id")); addProperty("brandName", b.str("name")) })
        }
        val paths = list.map { classifyPath(it) }
        val classes = JsonArray()
        paths.mapNotNull { it.getOrNull(it.size - 1) }.distinct().forEach { top ->
            val child = JsonArray()
            paths.filter { it.last() == top }.mapNotNull { it.getOrNull(it.size - 2) }.distinct().forEach { second ->
                child.add(JsonObject().apply {
                    addProperty("classId", second); addProperty("className", classifyById(second)!!.str("name")); addProperty("classScales", "2")
                })
            }
            classes.add(JsonObject().apply {
                addProperty("classId", top); addProperty("id", top); addProperty("className", classifyById(top)!!.str("name"))
                addProperty("classScales", "1"); add("child", child)
            })
        }
        return JsonObject().apply {
            add("brandList", JsonObject().apply { add("list", brands); addProperty("title", "品牌") })
            add("classifyList", classes)
        }
    }

    /** Shops filtered as the shop search sends it: keyword (name, brands, categories), main brands and categories. */
    private fun Backend.searchStores(call: Call): List<JsonObject> {
        val brands = ids(call.param("mainBrandIds"))
        val classes = ids(call.param("mainClassifyIds"))
        val keyword = call.param("keyWord")?.trim()
        return storesInArea(call.param("adCode")).filter { s ->
            val words = listOf(s.str("name")) + s.getAsJsonArray("mainBrandIds").mapNotNull { brandById(it.asString)?.str("name") } +
                s.getAsJsonArray("mainClassifyIds").mapNotNull { classifyById(it.asString)?.str("name") }
            (keyword.isNullOrEmpty() || words.any { it.contains(keyword, true) } || goodsOfStore(s.str("id")).any { goodsMatches(it, keyword) }) &&
                (brands.isEmpty() || s.getAsJsonArray("mainBrandIds").any { it.asString in brands }) &&
                (classes.isEmpty() || s.getAsJsonArray("mainClassifyIds").any { it.asString in classes })
        }
    }

    private fun Backend.sortStores(list: List<JsonObject>, sort: String?, sortType: String?): List<JsonObject> {
        val sorted = when (sort) {
            "sales" -> list.sortedBy { s -> goodsOfStore(s.str("id")).map { it["sales"].asLong }.sum() }
            "star", "shopStars" -> list.sortedBy { it.str("star").toDouble() }
            "fans" -> list.sortedBy { followCount(it.str("id")) }
            else -> list.sortedBy { it["heat"].asInt }
        }
        return if (sortType == "2") sorted else sorted.reversed()
    }

    /** The brand and category filters for a list of shops (brandList + classifyList). */
    private fun Backend.storesFilter(list: List<JsonObject>, brandEntry: (JsonObject) -> JsonObject): JsonObject {
        val brands = JsonArray()
        list.flatMap { s -> s.getAsJsonArray("mainBrandIds").map { it.asString } }.distinct().mapNotNull { brandById(it) }
            .forEach { brands.add(brandEntry(it)) }
        val classes = JsonArray()
        list.flatMap { s -> s.getAsJsonArray("mainClassifyIds").map { it.asString } }.distinct().mapNotNull { classifyById(it) }.forEach { c ->
            val child = JsonArray()
            classify().filter { it.str("parentId") == c.str("id") }.forEach { sc ->
                child.add(JsonObject().apply {
                    addProperty("classId", sc.str("id")); addProperty("className", sc.str("name")); addProperty("classScales", "2")
                })
            }
            classes.add(JsonObject().apply {
                addProperty("id", c.str("id")); addProperty("classId", c.str("id")); addProperty("className", c.str("name"))
                addProperty("classScales", "1"); add("child", child)
            })
        }
        return JsonObject().apply {
            add("brandList", JsonObject().apply { add("list", brands); addProperty("title", "品牌") })
            add("classifyList", classes)
        }
    }

    private fun Backend.followAnswer(storeId: String) = JsonObject().apply { addProperty("fansCount", followCount(storeId)) }

    fun register(b: Backend) {
        b.get("/api/home/basic") { call ->
            val uid = call.userOrNull()?.str("id")
            val follows = JsonArray()
            if (uid != null) {
                b.objects("follows").filter { it.str("userId") == uid }.sortedByDescending { it["time"].asLong }
                    .mapNotNull { b.storeById(it.str("storeId")) }.forEach { s ->
                        follows.add(JsonObject().apply {
                            addProperty("id", s.str("id")); addProperty("storeId", s.str("id")); addProperty("attentionState", "2")
                            addProperty("storeName", s.str("name")); addProperty("storeLogo", s.str("logo")); addProperty("videoLogo", "0")
                        })
                    }
            }
            val news = JsonArray()
            b.objects("headlines").sortedByDescending { it["releaseTime"].asLong }.take(5).forEach { news.add(it) }
            JsonObject().apply {
                add("homeBannerVOList", b.list("homeBanners"))
                add("activityHomeBannerVOList", b.list("activityBanners"))
                add("shopAttentionVOList", follows)
                add("topNewsTitleVOList", news)
            }
        }

        // The category tabs (grade 1) and, for the chosen one (or all), the hot and the new goods.
        b.get("/api/home/goods") { call ->
            val inArea = b.goodsInArea(call.param("adCode"))
            // without a chosen tab, the first one's
            val classId = call.param("classId")?.takeIf { it.isNotEmpty() }
                ?: b.classify().first { it["grade"].asInt == 1 }.str("id")
            val goods = inArea.filter { classId in b.classifyPath(it) }
            val tabs = JsonArray()
            b.classify().filter { it["grade"].asInt == 1 }.forEach { c ->
                tabs.add(JsonObject().apply {
                    addProperty("classifyId", c.str("id")); addProperty("classifyName", c.str("name")); addProperty("classifyGrade", "1")
                })
            }
            JsonObject().apply {
                add("firstClassList", tabs)
                add("hotGoodsList", JsonArray().apply {
                    goods.filter { it.str("isHot") == "1" }.sortedByDescending { it["sales"].asLong }.forEach { add(b.goodItem(it)) }
                })
                add("newGoodsList", JsonArray().apply {
                    goods.filter { it.str("isNew") == "1" }.sortedByDescending { it["createTime"].asLong }.forEach { add(b.goodItem(it)) }
                })
            }
        }

        // Selected shops of the area, paged, and the new ones.
        b.get("/api/home/shops") { call ->
            val uid = call.userOrNull()?.str("id")
            val stores = b.storesInArea(call.param("adCode")).sortedByDescending { it["heat"].asInt }
            JsonObject().apply {
                add("carefullySelectedShops", page(stores.map { b.storeItem(it, uid) },
                    call.param("pageNo")?.toIntOrNull() ?: 1, call.param("pageSize")?.toIntOrNull() ?: 10, "data"))
                add("newShopList", JsonArray().apply { stores.filter { it.str("isNew") == "1" }.forEach { add(b.storeItem(it, uid)) } })
            }
        }

        b.get("/api/home/brand-list") { call ->
            val inArea = b.goodsInArea(call.param("adCode")).map { it.str("brandId") }.toSet()
            b.brands().filter { it.str("id") in inArea }.map { br ->
                JsonObject().apply { addProperty("id", br.str("id")); addProperty("brandName", br.str("name")); addProperty("brandLogo", br.str("logo")) }
            }
        }

        // The category tree, nested (ClassifyEntityFirst: child of the same form).
        b.get("/api/home/classify-list") {
            fun node(c: JsonObject): JsonObject = JsonObject().apply {
                addProperty("id", c.str("id")); addProperty("className", c.str("name")); addProperty("classifyPic", c.str("pic"))
                addProperty("classScale", c["grade"].asInt)
                addProperty("classifyBanner", c.str("banner")); addProperty("classifyTarget", c.str("target"))
                add("child", JsonArray().apply { b.classify().filter { it.str("parentId") == c.str("id") }.forEach { add(node(it)) } })
            }
            b.classify().filter { it.str("parentId").isEmpty() }.map { node(it) }
        }

        // Headlines, newest first, paged after the last id the app has (pageId).
        b.get("/api/top-news/list") { call ->
            val all = b.objects("headlines").sortedByDescending { it["releaseTime"].asLong }
            val after = call.param("pageId")?.let { id -> all.indexOfFirst { it.str("id") == id } } ?: -1
            all.drop(after + 1).take(call.param("pageSize")?.toIntOrNull() ?: 10)
        }

        // A headline's page.
        b.page("/news") { call ->
            val news = synchronized(b) { b.objects("headlines").firstOrNull { it.str("id") == call.param("id") } }
            if (news == null) WebPages.html("五金头条", "<p>该头条不存在</p>")
            else WebPages.html(news.str("title"), "<p>${java.text.SimpleDateFormat("yyyy-MM-dd").format(news["releaseTime"].asLong)} · ${news.str("readCount")}人已读</p>")
        }

        b.post("/api/area/query-all-cities") { b.list("cities") }

        b.get("/api/sizer/hot-search") { b.objects("hotWords").sortedByDescending { it.str("count").toInt() } }

        b.post("/api/sizer/search-goods") { call ->
            val list = sortGoods(b.searchGoods(call), call.param("sort"), call.param("sortType")).map { b.goodItem(it) }
            JsonObject().apply {
                add("list", page(list, call.param("pageNo")?.toIntOrNull() ?: 1, call.param("pageSize")?.toIntOrNull() ?: 10, "result"))
            }
        }

        b.get("/api/sizer/search-goods-condition") { call -> b.goodsFilter(b.searchGoods(call)) }

        b.post("/api/sizer/search-shop") { call ->
            val uid = call.userOrNull()?.str("id")
            val found = b.searchStores(call)
            val list = b.sortStores(found, call.param("sort"), call.param("sortType")).map { b.storeItem(it, uid) }
            b.storesFilter(found) { br ->
                JsonObject().apply { addProperty("brandId", br.str("id")); addProperty("brandName", br.str("name")) }
            }.apply {
                add("list", page(list, call.param("pageNo")?.toIntOrNull() ?: 1, call.param("pageSize")?.toIntOrNull() ?: 10, "result"))
            }
        }

        b.get("/api/sizer/search-store-condition") { call ->
            b.storesFilter(b.searchStores(call)) { br ->
                JsonObject().apply { addProperty("brandId", br.str("id")); addProperty("brandName", br.str("name")) }
            }
        }

        // A goods' detail; a frozen store's goods answers "1060".
        b.get("/api/goods-show/goods-detail") { call ->
            val goods = b.goodsById(call.need("id")) ?: throw ApiError("1000", "商品不存在或已下架")
            val store = b.storeById(goods.str("storeId"))!!
            if (store.str("status") != "0") throw ApiError("1060", "该店铺已被冻结")
            val uid = call.userOrNull()?.str("id")
            uid?.let { b.addFootprint(it, goods.str("id")) }
            val sale = b.timeLimit(goods)
            val now = System.currentTimeMillis()
            val started = sale != null && sale["startTime"].asLong <= now
            val info = JsonObject().apply {
                addProperty("id", goods.str("id")); addProperty("name", goods.str("name"))
                addProperty("pic", goods.getAsJsonArray("pics").joinToString(",") { it.asString })
                addProperty("specificationDiagram", goods.str("specPic"))
                addProperty("provinceName", store.str("province")); addProperty("cityName", store.str("city")); addProperty("areaName", store.str("area"))
                addProperty("areaProtection", goods.str("areaProtection"))
                addProperty("isCollection", if (b.isFavorite(uid, goods.str("id"))) "1" else "0")
                addProperty("isHaveTimeLimit", if (sale != null) "1" else "0")
                addProperty("isTimeLimitStart", if (started) "1" else "0")
                addProperty("startTime", sale?.get("startTime")?.asLong ?: 0L); addProperty("endTime", sale?.get("endTime")?.asLong ?: 0L)
                addProperty("originalPrice", goods.minPrice())
                addProperty("promotionPrice", sale?.get("price")?.asDouble ?: goods.minPrice())
                addProperty("isHavingRestrict", if (goods.products().any { it["restrictNum"].asLong > 0 }) "1" else "0")
                addProperty("totalSales", goods["sales"].asLong)
                addProperty("uid", store.str("uid")); addProperty("rongCloudId", store.str("rongCloudId"))
                addProperty("returnService", if (goods["returnService"].asInt > 0) 7 else 0)
                addProperty("maintenanceService", if (goods["maintenanceService"].asInt > 0) 30 else 0)
                add("tags", b.tags(goods))
            }
            val products = JsonArray()
            goods.products().forEachIndexed { i, p ->
                val onSale = sale != null && sale.str("productId") == p.str("id")
                products.add(JsonObject().apply {
                    addProperty("id", p.str("id")); addProperty("goodsId", goods.str("id")); addProperty("storeId", store.str("id"))
                    addProperty("goodName", goods.str("name")); addProperty("model", p.str("model")); addProperty("pic", p.str("pic"))
                    addProperty("unit", goods.str("unit"))
                    // the app's "originalPrice" is the current price; "promotionPrice" counts while "isHaveActivities" is "1"
                    addProperty("originalPrice", p["price"].asDouble)
                    addProperty("promotionPrice", if (onSale) sale!!["price"].asDouble else p["price"].asDouble)
                    addProperty("isHaveActivities", if (onSale && started) "1" else "")
                    addProperty("enableStore", p["stock"].asLong)
                    addProperty("minimumOrderQuantity", p["minimumOrderQuantity"].asLong)
                    addProperty("restrictNum", p["restrictNum"].asLong)
                    addProperty("isHavingRestrict", if (p["restrictNum"].asLong > 0) "1" else "0")
                    addProperty("areaProtection", goods.str("areaProtection"))
                    addProperty("isDefault", if (i == 0) "1" else "0")
                    addProperty("hasTimelimitProduct", if (onSale) "1" else "0")
                    addProperty("timeLimitId", if (onSale) sale!!.str("id") else "")
                    addProperty("hasStarted", if (onSale && started) "1" else "0")
                    addProperty("timeLimitPrice", if (onSale) sale!!["price"].asDouble else 0.0)
                    addProperty("timeLimitStartTime", if (onSale) sale!!["startTime"].asLong else 0L)
                    addProperty("timeLimitEndTime", if (onSale) sale!!["endTime"].asLong else 0L)
                    addProperty("hasAbleBuy", p["stock"].asLong > 0)
                    add("tags", b.tags(goods))
                })
            }
            val promotions = JsonArray()
            val gifts = JsonArray()
            goods.getAsJsonArray("promotions").map { it.asJsonObject }.forEach { p ->
                promotions.add(JsonObject().apply { addProperty("promotionTitle", p.str("title")); addProperty("promotionType", p.str("activityType")) })
                val present = b.goodsOfProduct(p.str("presentProductId")) ?: return@forEach
                gifts.add(JsonObject().apply {
                    addProperty("id", p.str("id")); addProperty("salesActivityId", p.str("id")); addProperty("activityType", p.str("activityType"))
                    addProperty("salesActivityName", p.str("title")); addProperty("salesActivityTitle", p.str("title"))
                    addProperty("presentProductId", p.str("presentProductId"))
                    addProperty("goodsTitle", present.str("name")); addProperty("goodsPic", present.str("pic"))
                    addProperty("usingRequirement", p["threshold"].asDouble); addProperty("activityValue", p["value"].asInt)
                    addProperty("restrictPresentNum", p["restrictPresentNum"]?.asLong ?: 0L)
                })
            }
            JsonObject().apply {
                // as the goods detail's ShopInfo reads it ("buy now" makes the order's store of it)
                add("shopInfo", JsonObject().apply {
                    addProperty("id", store.str("id")); addProperty("uid", store.str("uid"))
                    addProperty("storeName", store.str("name")); addProperty("storeLogo", store.str("logo"))
                    addProperty("contactMobile", store.str("mobile"))
                    addProperty("descriptionConsistent", store["descScore"].asDouble)
                    addProperty("serviceAttitude", store["serviceScore"].asDouble)
                    addProperty("logisticsService", store["logisticsScore"].asDouble)
                    addProperty("goodsCount", b.goodsOfStore(store.str("id")).size)
                    addProperty("totalSold", b.goodsOfStore(store.str("id")).map { it["sales"].asLong }.sum())
                })
                add("goodsInfo", info)
                add("productList", products)
                add("salesActivityList", gifts)
                add("promotionList", promotions)
            }
        }

        // Adds products to the cart: a JSON list of {productId, num}.
        b.post("/api/cart/add-cart-batch") { call ->
            val uid = call.user().str("id")
            call.json.asJsonArray.map { it.asJsonObject }.forEach { b.addToCart(uid, it.str("productId"), it["num"].asLong) }
            ""
        }

        b.post("/api/goods-collection/add-collection") { call ->
            val uid = call.user().str("id")
            val goodsId = call.need("goodsId")
            if (b.goodsById(goodsId) == null) throw ApiError("1000", "商品不存在")
            b.addFavorite(uid, goodsId)
            ""
        }

        // Removes favorites by their ids or by goods id (the goods detail sends the goods id); flag 1 removes all.
        b.post("/api/goods-collection/delete-collection") { call ->
            val uid = call.user().str("id")
            val ids = call.params("ids").flatMap { ids(it) }
            val flag = call.param("flag")
            b.list("favorites").removeAll { e ->
                val f = e.asJsonObject
                f.str("userId") == uid && (flag == "1" || f.str("id") in ids || f.str("goodsId") in ids)
            }
            ""
        }

        b.post("/api/shop/attention/add") { call ->
            val uid = call.user().str("id")
            val storeId = call.need("shopId")
            if (b.storeById(storeId) == null) throw ApiError("1000", "店铺不存在")
            b.follow(uid, storeId)
            b.followAnswer(storeId)
        }

        b.post("/api/shop/attention/cancleAttention") { call ->
            val uid = call.user().str("id")
            val storeId = call.need("shopId")
            b.unfollow(uid, storeId)
            b.followAnswer(storeId)
        }
    }
}
