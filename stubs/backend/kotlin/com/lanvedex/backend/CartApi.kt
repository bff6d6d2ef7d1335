/* Part of the backend stand-in (see Backend.kt): the cart (its lines are the "carts" of Catalog.kt)
   with the goods' promotions and recommended goods. */
package com.lanvedex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object CartApi {
    fun register(b: Backend) {
        // The cart, a page of its valid lines grouped by store (newest first) and, on the first page,
        // the lines that can't be bought. activityId+goodsId choose a goods' promotion.
        b.post("/api/cart/select-cart") { call ->
            val uid = call.user().str("id")
            val goodsId = call.param("goodsId")
            val activityId = call.param("activityId")
            if (!goodsId.isNullOrEmpty() && activityId != null) {
                val p = b.promotionOf(b.goodsById(goodsId) ?: throw ApiError("1008", "该商品已下架"), activityId)
                    ?: throw ApiError("1012", "优惠活动已停止")
                b.cartLines(uid).filter { it.str("goodsId") == goodsId }.forEach { it.addProperty("activityId", p.str("id")) }
            }
            cart(b, uid, call.param("pageSet")?.toIntOrNull() ?: 1, call.param("pageSize")?.toIntOrNull() ?: 10)
        }

        // Checks or unchecks lines (ids are cart line ids).
        b.post("/api/cart/check-cartgoods") { call ->
            val uid = call.user().str("id")
            val ids = call.params("ids").flatMap { it.split(',') }
            val check = if (call.need("check") == "true") "1" else "0"
            b.cartLines(uid).filter { it.str("id") in ids }.forEach { it.addProperty("checked", check) }
            ""
        }

        b.post("/api/cart/delete-carts") { call ->
            val uid = call.user().str("id")
            val ids = call.params("ids").flatMap { it.split(',') }
            b.list("carts").removeAll { it.asJsonObject.str("userId") == uid && it.asJsonObject.str("id") in ids }
            ""
        }

        b.post("/api/goods-collection/add-collection-batch") { call ->
            val uid = call.user().str("id")
            val ids = call.params("goodsIds").flatMap { it.split(',') }
            if (ids.isEmpty()) throw ApiError("1000", "参数错误: goodsIds")
            ids.forEach { id -> if (b.goodsById(id) != null) b.addFavorite(uid, id) }
            ""
        }

        // A line's number, or its spec (another product of the same goods; merged into that product's
        // line when there is one).
        b.post("/api/cart/update-carts") { call ->
            val uid = call.user().str("id")
            val line = b.cartLines(uid).firstOrNull { it.str("id") == call.need("id") } ?: throw ApiError("1111", "购物车商品不存在")
            val num = call.need("num").toLong()
            val productId = call.param("productId")?.takeIf { it.isNotEmpty() } ?: line.str("productId")
            val goods = b.goodsOfProduct(productId)?.takeIf { it.str("id") == line.str("goodsId") } ?: throw ApiError("1111", "规格不存在")
            val product = b.productById(productId)!!
            if (num < 1) throw ApiError("1111", "最低购买数量为1")
            if (num > product["stock"].asLong) throw ApiError("1014", "商品可用库存不足")
            val limit = product["restrictNum"].asLong
            if (limit > 0 && num > limit) throw ApiError("1111", "该商品每人限购$limit${goods.str("unit")}")
            val other = b.cartLines(uid).firstOrNull { it.str("productId") == productId && it !== line }
            if (other != null) b.list("carts").remove(other)
            line.addProperty("productId", productId)
            line.addProperty("number", num)
            val checked = b.cartLines(uid).filter { it.str("checked") == "1" }
            JsonObject().apply {
                addProperty("id", line.str("id"))
                addProperty("settlementCount", checked.size)
                addProperty("settlementAmount", round2(checked.map { l ->
                    b.unitPrice(b.goodsById(l.str("goodsId"))!!, b.productById(l.str("productId"))!!).first * l["number"].asLong
                }.sum()))
            }
        }

        // The specs of a line's goods to choose from (the line's own one checked).
        b.post("/api/cart/select-product-list") { call ->
            val uid = call.user().str("id")
            val line = b.cartLines(uid).firstOrNull { it.str("id") == call.need("cartId") } ?: throw ApiError("1111", "购物车商品不存在")
            val goods = b.goodsById(call.need("goodsId")) ?: throw ApiError("1008", "该商品已下架")
            val specs = JsonArray()
            goods.products().forEach { p ->
                specs.add(JsonObject().apply {
                    addProperty("id", line.str("id")); addProperty("productId", p.str("id")); addProperty("goodsId", goods.str("id"))
                    addProperty("goodsTitle", goods.str("name")); addProperty("model", p.str("model")); addProperty("m1", p.str("model")); addProperty("pic", p.str("pic"))
                    addProperty("price", b.unitPrice(goods, p).first); addProperty("cost", b.unitPrice(goods, p).first); addProperty("enableStore", p["stock"].asLong)
                    addProperty("num", if (p.str("id") == line.str("productId")) line["number"].asLong else 1L)
                    addProperty("isChecked", if (p.str("id") == line.str("productId")) "1" else "0")
                    addProperty("minimumOrderQuantity", p["minimumOrderQuantity"].asLong); addProperty("restrictNum", p["restrictNum"].asLong)
                    addProperty("isHavingRestrict", if (p["restrictNum"].asLong > 0) "1" else "0")
                })
            }
            JsonObject().apply { add("specification", specs) }
        }

        // The promotions a cart goods can take part in (SaleGiftEntity), the chosen one marked default.
        b.post("/api/cart/select-sale-activity-of-goods") { call ->
            val uid = call.user().str("id")
            val goods = b.goodsById(call.need("goodsId")) ?: throw ApiError("1008", "该商品已下架")
            val lines = b.cartLines(uid).filter { it.str("goodsId") == goods.str("id") }
            val chosen = b.promotionOf(goods, lines.firstOrNull()?.str("activityId"))
            val (amount, count) = totals(b, lines.filter { it.str("checked") == "1" })
            b.goodsPromotions(goods).map { p ->
                val gift = b.productById(p.str("presentProductId"))
                JsonObject().apply {
                    addProperty("id", p.str("id")); addProperty("salesActivityId", p.str("id"))
                    addProperty("activityName", p.str("title")); addProperty("salesActivityName", p.str("title"))
                    addProperty("salesActivityTitle", p.str("title"))
                    addProperty("salesActivityDescription", promotionInfo(p, amount, count))
                    addProperty("activityType", p.str("activityType"))
                    addProperty("usingRequirement", p["threshold"].asDouble); addProperty("activityValue", p["value"].asInt)
                    addProperty("presentProductId", p.str("presentProductId"))
                    addProperty("restrictPresentNum", p.get("restrictPresentNum")?.asLong ?: 0L)
                    addProperty("goodsPic", gift?.str("pic") ?: goods.str("pic"))
                    addProperty("goodsTitle", gift?.let { b.goodsOfProduct(it.str("id"))!!.str("name") + " " + it.str("model") } ?: goods.str("name"))
                    addProperty("isDefault", p === chosen)
                }
            }
        }

        // Goods to recommend under the cart: the best sellers of open stores in the area that the cart doesn't hold.
        b.get("/api/goods-show/recommend-goods") { call ->
            val held = call.userOrNull()?.let { u -> b.cartLines(u.str("id")).map { it.str("goodsId") } } ?: emptyList()
            b.goodsInArea(call.param("adCode")).filter { it.str("id") !in held && it.stock() > 0 }
                .sortedByDescending { it["sales"].asLong }.take(call.param("num")?.toIntOrNull() ?: 10).map { g ->
                    JsonObject().apply {
                        addProperty("goodsId", g.str("id")); addProperty("goodsName", g.str("name"))
                        addProperty("goodsPicUrl", g.str("pic")); addProperty("minPrice", g.minPrice()); addProperty("maxPrice", g.maxPrice())
                        addProperty("totalSales", g["sales"].asInt); addProperty("areaProtection", g.str("areaProtection"))
                        add("tags", b.tags(g))
                    }
                }
        }
    }

    /** Amount and count of cart lines at today's prices. */
    private fun totals(b: Backend, lines: List<JsonObject>): Pair<Double, Long> =
        lines.map { b.unitPrice(b.goodsById(it.str("goodsId"))!!, b.productById(it.str("productId"))!!).first * it["number"].asLong }.sum() to
            lines.map { it["number"].asLong }.sum()

    /** A line can't be bought when its product is out of stock or its store frozen. */
    private fun usable(b: Backend, line: JsonObject): Boolean =
        b.productById(line.str("productId"))!!["stock"].asLong > 0 && b.storeById(line.str("storeId"))!!.str("status") == "0"

    private fun cart(b: Backend, uid: String, pageNo: Int, pageSize: Int): JsonObject {
        val all = b.cartLines(uid).sortedByDescending { it["time"].asLong }
        val valid = all.filter { usable(b, it) }
        // Stores in the order of their newest line, each with all its lines.
        val ordered = valid.groupBy { it.str("storeId") }.values.flatten()
        val size = if (pageSize > 0) pageSize else 10
        val pageLines = ordered.drop((pageNo - 1) * size).take(size)
        val stores = JsonArray()
        pageLines.groupBy { it.str("storeId") }.forEach { (storeId, lines) ->
            val store = b.storeById(storeId)!!
            val cartLines = JsonArray()
            lines.forEach { cartLines.add(lineView(b, it, valid)) }
            stores.add(JsonObject().apply {
                addProperty("id", storeId); addProperty("storeId", storeId)
                addProperty("storeName", store.str("name")); addProperty("storeLogo", store.str("logo"))
                add("expressCompanyList", b.list("expressCompanies").deepCopy())
                add("lbCartVoList", cartLines)
                add("couponInfo", null)
                addProperty("isCheck", if (lines.all { it.str("checked") == "1" }) "1" else "0")
            })
        }
        val disabled = JsonArray()
        if (pageNo == 1) all.filter { !usable(b, it) }.forEach { disabled.add(lineView(b, it, valid)) }
        return JsonObject().apply {
            addProperty("pageSize", size); addProperty("pageSet", pageNo)
            addProperty("total", all.size)
            addProperty("pageCount", Math.max(1, (ordered.size + size - 1) / size))
            add("lbSCartList", stores)
            add("disabledGoodsList", disabled)
        }
    }

    /** One line as the app's CartGoods, priced from the catalog, with its goods' promotion. */
    private fun lineView(b: Backend, line: JsonObject, valid: List<JsonObject>): JsonObject {
        val goods = b.goodsById(line.str("goodsId"))!!
        val product = b.productById(line.str("productId"))!!
        val store = b.storeById(goods.str("storeId"))!!
        val (salePrice, timeLimitId) = b.unitPrice(goods, product)
        // The time-limited price is the one charged while the sale runs.
        val onSale = timeLimitId.isNotEmpty()
        val prices = JsonArray()
        prices.add(JsonObject().apply {
            addProperty("typeId", ""); addProperty("priceType", "0"); addProperty("price", product["price"].asDouble)
            addProperty("priceDes", "原价"); addProperty("isDefault", if (onSale) "0" else "1")
        })
        if (timeLimitId.isNotEmpty()) prices.add(JsonObject().apply {
            addProperty("typeId", timeLimitId); addProperty("priceType", "1"); addProperty("price", salePrice)
            addProperty("priceDes", "限时购"); addProperty("isDefault", if (onSale) "1" else "0")
        })
        val p = b.promotionOf(goods, line.str("activityId"))
        val (amount, count) = totals(b, valid.filter { it.str("goodsId") == goods.str("id") && it.str("checked") == "1" })
        val stock = product["stock"].asLong
        return JsonObject().apply {
            addProperty("id", line.str("id")); addProperty("productId", product.str("id")); addProperty("goodsId", goods.str("id"))
            addProperty("storeId", store.str("id")); addProperty("storeName", store.str("name")); addProperty("storeLogo", store.str("logo"))
            addProperty("goodsTitle", goods.str("name")); addProperty("chooseModel", product.str("model"))
            addProperty("pic", product.str("pic")); addProperty("modelPictures", product.str("pic")); addProperty("unit", goods.str("unit"))
            addProperty("num", line["number"].asLong); addProperty("isCheck", line.str("checked"))
            addProperty("price", if (onSale) salePrice else product["price"].asDouble); addProperty("cost", product["originalPrice"].asDouble)
            addProperty("priceType", if (onSale) "1" else "0")
            add("cartPrices", prices)
            add("tags", b.tags(goods))
            addProperty("restrictNum", product["restrictNum"].asLong); addProperty("minimumOrderQuantity", product["minimumOrderQuantity"].asLong)
            addProperty("areaProtection", goods.str("areaProtection"))
            addProperty("store", stock.toInt()); addProperty("isHaveStore", if (stock > 0) 1 else 0)
            addProperty("failedStatus", if (stock <= 0) "1" else "")
            addProperty("goodsStatus", if (usable(b, line)) "0" else "1")
            addProperty("saleActivityId", p?.str("id") ?: ""); addProperty("saleActivityInfo", p?.let { promotionInfo(it, amount, count) } ?: "")
            addProperty("isSaleActivity", if (p != null) "1" else "0")
            val gifts = presentCount(p, count)
            val gift = if (gifts > 0) b.productById(p!!.str("presentProductId")) else null
            add("presentGoodsInfo", JsonObject().apply {
                addProperty("id", gift?.str("id") ?: ""); addProperty("num", gifts)
                addProperty("picUrl", gift?.str("pic") ?: ""); addProperty("name", gift?.let { b.goodsOfProduct(it.str("id"))!!.str("name") } ?: "")
            })
        }
    }
}
