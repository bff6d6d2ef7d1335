/*
 * Builds and reshapes cart models without keeping any state between calls. The two createCart
 * overloads turn a goods-detail model into a one-store Cart holding a single CartGoods made by the
 * matching createCartGoodFormDetail. Along the way, createCartGoodFormDetail also marks the
 * detail's own ProductEntity objects as selected and checked. createSubmitData goes the other way:
 * it takes a Cart whose CartGoods entries each describe one cart line (productId, num, cartPrices)
 * and merges lines of the same goodsId into one CartGoods per goods. It gives each merged goods
 * one shared promotion and gift, and turns every line into a ProductEntity priced from its chosen
 * cart price.
 */
package com.lanvedex.main.cart

import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.entity.goodsdetail.CartProductEntity
import com.lanvedex.data.entity.goodsdetail.GoodDetailEntity
import com.lanvedex.data.entity.goodsdetail.ProductEntity
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.goods.detail.entity.GoodDetailBean
import com.lanvedex.store.entity.SaleGoodEntity

object CartDataFactory {

    /**
     * Wraps the goods built from goodDetail in a CartStore carrying the detail's express companies
     * and shop identity, then wraps that store in a Cart. Which products go in depends on each
     * product's selectedNumber inside goodDetail.
     */
    fun createCart(
        goodDetail: GoodDetailEntity,
        selectedProductList: List<CartProductEntity>
    ): Cart? {
        val lbCartVoL = ArrayList<CartGoods>()
        lbCartVoL.add(
            createCartGoodFormDetail(goodDetail)
        )
        val store = CartStore(
            expressCompanyList = goodDetail.expressCompanyList,
            lbCartVoList = lbCartVoL,
            storeId = goodDetail.shopInfo.id,
            storeName = goodDetail.shopInfo.storeName,
            storeLogo = goodDetail.shopInfo.storeLogo
        )

        val selectedStoreList = ArrayList<CartStore>()
        selectedStoreList.add(store)

        return Cart(
            lbSCartList = selectedStoreList
        )
    }

    //从商品详情创建CartGoods
    fun createCartGoodFormDetail(goodDetailEntity: GoodDetailEntity): CartGoods {
        // discountAmount adds cost minus finalPrice once per product with selectedNumber above
        // zero, not once per unit. For example, cost 10 and finalPrice 8 add 2 whether 1 or 5
        // units are chosen.
        var costPayPrice = 0.0
        goodDetailEntity.productList.forEach { productEntity ->
            if (productEntity.enableStore > 0) {
                // Products with enableStore above zero get selectedToData set even when no
                // quantity is chosen. The flag is written on the detail's own objects.
                productEntity.selectedToData = true
            }
            if (productEntity.selectedNumber > 0) {
                val paypirce = productEntity.selectedNumber * productEntity.finalPrice
                costPayPrice += productEntity.cost - productEntity.finalPrice
            }

        }
        // The first promotion flagged isDefault becomes both the footer and the current promotion.
        // With no default promotion, both are null.
        val defaultSalesActivity: SaleGiftEntity? =
            goodDetailEntity.promotionList.firstOrNull {
                it.isDefault
            }

        // Only products with a chosen quantity enter the cart goods. The cast works because filter
        // returns an ArrayList. The list holds the same ProductEntity objects as the detail, so
        // the isCheck and goodName edits below change the detail too.
        val selectedGoodsList =
            goodDetailEntity.productList.filter { it.selectedNumber > 0 } as MutableList<ProductEntity>
        selectedGoodsList.forEach {
            it.isCheck = "1"
            it.goodName = goodDetailEntity.goodsInfo.name
        }
        return CartGoods(
            footerPromotionEntity = defaultSalesActivity,
            currentPromotionEntity = defaultSalesActivity,
            discountAmount = costPayPrice,
            productList = selectedGoodsList,//一个商品多个规格
            salesActivityOfGoods = goodDetailEntity.promotionList,
            storeId = goodDetailEntity.shopInfo.id,
            storeName = goodDetailEntity.shopInfo.storeName,
            storeLogo = goodDetailEntity.shopInfo.storeLogo,
            goodsId = goodDetailEntity.goodsInfo.id,
            goodsTitle = goodDetailEntity.goodsInfo.name
        )
    }

    /**
     * 创建提交的数据
     */
    fun createSubmitData(t: Cart, pageIsEdit: Boolean): MutableList<CartStore> {
        // The result holds one rebuilt CartStore per input store that has goods, in input order. A
        // cart with no stores yields an empty list.
        val subDaMainList = ArrayList<CartStore>()

        if (t.lbSCartList.isEmpty()) return subDaMainList

        // A store with no goods is skipped, and the loop goes on with the next store.
        t.lbSCartList.forEach { store ->
            if (store.lbCartVoList.isEmpty()) return@forEach
            // groupBy keeps keys in first-appearance order. Lines with goodsId A, B, A become two
            // merged CartGoods: A holding two products, then B holding one.
            val typeIdTempGoodsList =
                store.lbCartVoList.groupBy { cartGoods -> cartGoods.goodsId }


            val mainGoodsList = ArrayList<CartGoods>()

            typeIdTempGoodsList.keys.forEach { key ->
                //保存一个商品的所有規格总集
                val cartGoodsList: List<CartGoods>? = typeIdTempGoodsList[key]
                // Every group from groupBy holds at least one line, which the first() and last()
                // calls below rely on.
                if (cartGoodsList != null) {
                    //同一商品的多个规格，以第一个带活动的规格的活动信息为准
                    val saleActivity: SaleGiftEntity = cartGoodsList
                        .filter { it.saleActivityId.isNotEmpty() }
                        .let { filterActivityList ->
                            if (filterActivityList.isEmpty()) {
                                // When no line carries a saleActivityId, an empty SaleGiftEntity
                                // is used, so activityId takes whatever that constructor sets by
                                // default.
                                SaleGiftEntity()
                            } else {
                                SaleGiftEntity(
                                    salesActivityId = filterActivityList[0].saleActivityId,
                                    salesActivityDescription = filterActivityList[0].saleActivityInfo
                                )
                            }
                        }
                    val activityId = saleActivity.salesActivityId


                    // The gift comes from the first line whose presentGoodsInfo has a non-empty
                    // id. Failing that, it comes from the last line's presentGoodsInfo if that is
                    // non-null; otherwise an empty SaleGiftEntity is used. Any gift found is
                    // tagged with the group's activityId.
                    val gift = cartGoodsList
                        .filter {
                            it.presentGoodsInfo != null
                                    && it.presentGoodsInfo!!.id.isNotEmpty()
                        }.let { filterGiftList ->
                            if (filterGiftList.isEmpty()) {
                                if (cartGoodsList.last().presentGoodsInfo == null) {
                                    SaleGiftEntity()
                                } else {
                                    SaleGiftEntity(
                                        salesActivityId = activityId,
                                        goodsPic = cartGoodsList.last().presentGoodsInfo!!.picUrl,
                                        goodsTitle = cartGoodsList.last().presentGoodsInfo!!.name,
                                        willComputeNumber = cartGoodsList.last().presentGoodsInfo!!.num
                                    )
                                }

                            } else {
                                SaleGiftEntity(
                                    salesActivityId = activityId,
                                    goodsPic = filterGiftList[0].presentGoodsInfo!!.picUrl,
                                    goodsTitle = filterGiftList[0].presentGoodsInfo!!.name,
                                    willComputeNumber = filterGiftList[0].presentGoodsInfo!!.num
                                )
                            }
                        }

                    // The first line of the group supplies the merged CartGoods' id, store, goods
                    // id, model, area protection and discount amount. The other lines only
                    // contribute products.
                    val useVoucherCartGoods = cartGoodsList.first()
                    //赠品信息
                    val presentGoods =
                        SaleGoodEntity(
                            num = gift.willComputeNumber,
                            picUrl = gift.goodsPic,
                            name = gift.goodsTitle
                        )

                    // Header and current promotion are the shared activity and the footer is the
                    // gift, so every spec of one goods shows the same activity and gift.
                    val cartGoods = CartGoods(
                        headerPromotionEntity = saleActivity,
                        footerPromotionEntity = gift,
                        currentPromotionEntity = saleActivity,
                        presentGoodsInfo = presentGoods,
                        id = useVoucherCartGoods.id,
                        areaProtection = useVoucherCartGoods.areaProtection,
                        discountAmount = useVoucherCartGoods.discountAmount,
                        storeId = useVoucherCartGoods.storeId,
                        storeName = useVoucherCartGoods.storeName,
                        storeLogo = useVoucherCartGoods.storeLogo,
                        goodsId = useVoucherCartGoods.goodsId,
                        chooseModel = useVoucherCartGoods.chooseModel
                    )

                    // Each line of the group becomes one ProductEntity appended to the merged
                    // CartGoods' productList, in group order.
                    cartGoodsList.forEach {
                        // Starts from this entry's cost; only price type "0" replaces it.
                        var costProductPrice = it.cost
                        // The price used is the first cartPrice whose isDefault is "1". Otherwise
                        // it is the first cartPrice, or null when the line has no prices.
                        var chooseProductPrice = it.cartPrices.filter { priceL ->
                            priceL.isDefault == "1"
                        }.let { listRetuen ->

                            if (listRetuen.isEmpty()) it.cartPrices.firstOrNull() else listRetuen[0]
                        }

                        // typeId and selectCouponAmount stay empty and zero unless the chosen
                        // price has type "1". They end up in timeLimitId and promotionPrice.
                        var typeId = ""
                        var selectCouponAmount = 0.0
                        if (chooseProductPrice != null) {
                            // Type "0" replaces the line's cost with the price value. For example,
                            // cost 12 with a type "0" price of 10 gives a product cost of 10.
                            when (chooseProductPrice.priceType) {
                                "0" -> {
                                    costProductPrice = chooseProductPrice.price
                                }
                                "1" -> {
                                    typeId =
                                        chooseProductPrice.typeId//使用优惠卷，此参数为优惠卷id
                                    selectCouponAmount = chooseProductPrice.price
                                }
                                "2" -> {
                                    chooseProductPrice.typeId
                                    chooseProductPrice.price
                                }
                            }
                        }

                        // mixPriceType records the chosen price's type, or an empty string when
                        // the line has no prices. isManage carries whether the page is in edit
                        // mode.
                        val useCouponProduct =
                            ProductEntity(
                                cartId = it.id,
                                areaProtection = useVoucherCartGoods.areaProtection,
                                isCheck = it.isCheck,
                                mixPriceType = chooseProductPrice?.priceType ?: "",
                                storeId = it.storeId,
                                cartPrices = it.cartPrices.toMutableList(),
                                goodName = it.goodsTitle,
                                goodsId = cartGoods.goodsId,
                                id = it.productId,
                                pic = it.pic,
                                price = it.minPrice,
                                model = it.chooseModel,
                                selectedNumber = it.num,
                                timeLimitId = typeId,
                                cost = costProductPrice,
                                promotionPrice = selectCouponAmount,
                                tags = it.tags,
                                restrictNum = it.restrictNum,
                                minimumOrderQuantity = it.minimumOrderQuantity,
                                unit = it.unit,
                                isManage = pageIsEdit
                            )


                        (cartGoods.productList as MutableList<ProductEntity>).add(useCouponProduct)
                    }
                    mainGoodsList.add(cartGoods)
                }
            }

            // The store is rebuilt around the merged goods, keeping the input store's identity and
            // express companies.
            val storeInfoList = CartStore(
                expressCompanyList = store.expressCompanyList,
                lbCartVoList = mainGoodsList,
                storeId = store.storeId,
                storeName = store.storeName,
                storeLogo = store.storeLogo,
                isManage = pageIsEdit
            )
            subDaMainList.add(storeInfoList)
        }

        return subDaMainList
    }

    /**
     * Works like the GoodDetailEntity overload, but the store gets an empty express company list.
     * shopInfo must be non-null, or the !! throws.
     */
    fun createCart(goodDetail: GoodDetailBean): Cart? {
        val lbCartVoL = ArrayList<CartGoods>()
        lbCartVoL.add(
            createCartGoodFormDetail(goodDetail)
        )
        val store = CartStore(
            expressCompanyList = ArrayList(),
            lbCartVoList = lbCartVoL,
            storeId = goodDetail.shopInfo!!.id,
            storeName = goodDetail.shopInfo!!.storeName,
            storeLogo = goodDetail.shopInfo!!.storeLogo
        )

        val selectedStoreList = ArrayList<CartStore>()
        selectedStoreList.add(store)

        return Cart(
            lbSCartList = selectedStoreList
        )
    }

    /**
     * 从商品详情创建CartGoods
     */
    private fun createCartGoodFormDetail(goodDetailEntity: GoodDetailBean): CartGoods {
        // Same calculation as the GoodDetailEntity version: cost minus finalPrice, once for each
        // product whose selectedNumber is above zero.
        var costPayPrice = 0.0

        goodDetailEntity.productList?.forEach { productEntity ->
            if (productEntity.enableStore > 0) {
                productEntity.selectedToData = true
            }
            if (productEntity.selectedNumber > 0) {
                val paypirce = productEntity.selectedNumber * productEntity.finalPrice
                costPayPrice += productEntity.cost - productEntity.finalPrice
            }
        }
        // A null salesActivityList leaves the default promotion null here. However, the !! on
        // salesActivityList when building CartGoods then throws.
        val defaultSalesActivity: SaleGiftEntity? =
            goodDetailEntity.salesActivityList?.firstOrNull {
                it.isDefault
            }

        // If productList is null, the safe call yields null and the cast to MutableList throws. A
        // non-null list gives an ArrayList from filter.
        val selectedGoodsList =
            goodDetailEntity.productList?.filter { it.selectedNumber > 0 } as MutableList<ProductEntity>
        selectedGoodsList.forEach {
            it.isCheck = "1"
            it.goodName = goodDetailEntity.goodsInfo!!.name
        }
        return CartGoods(
            footerPromotionEntity = defaultSalesActivity,
            currentPromotionEntity = defaultSalesActivity,
            discountAmount = costPayPrice,
            productList = selectedGoodsList,//一个商品多个规格
            storeId = goodDetailEntity.shopInfo!!.id,
            storeName = goodDetailEntity.shopInfo!!.storeName,
            storeLogo = goodDetailEntity.shopInfo!!.storeLogo,
            goodsId = goodDetailEntity.goodsInfo!!.id,
            salesActivityOfGoods = goodDetailEntity.salesActivityList!!,
            goodsTitle = goodDetailEntity.goodsInfo!!.name
        )
    }

}
