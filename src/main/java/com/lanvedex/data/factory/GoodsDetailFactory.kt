/*
 * Turns goods-detail data into the objects that the detail page, the cart and sharing use: a
 * banner, a cart entry, a snapshot, share data, comments, a countdown, images and a store. Most
 * builders work from the product whose isSelect flag is set. Image strings are split either by
 * DataParser.parseImage or by splitImage. getDefaultProduct is the only method that writes the
 * shared defaultProduct field, and createCountDownData takes its product as a parameter instead of
 * reading that field. createCommentFromGoods removes entries from the goods' comment list, so
 * repeated calls return later comments.
 */
package com.lanvedex.data.factory

import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.entity.goodsdetail.Comment
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.goodsdetail.GoodsDetailSnapshot
import com.lanvedex.data.entity.goodsdetail.GoodsInfo
import com.lanvedex.data.entity.goodsdetail.Product
import com.lanvedex.data.entity.goodsdetail.ProductEntity
import com.lanvedex.data.entity.goodsdetail.ScaleImage
import com.lanvedex.data.entity.share.ShareDataEntity
import com.lanvedex.data.entity.store.Store
import com.lanvedex.data.utils.DataParser
import com.lanvedex.goods.detail.entity.BannerBean
import com.lanvedex.goods.detail.entity.GoodDetailBean
import com.lanvedex.goods.detail.entity.SaleCountDownBean
import com.lanvedex.libcommon.uri.IUriProcessor
import com.lanvedex.util.LLog

object GoodsDetailFactory {

    /**
     * Written only by getDefaultProduct and holds its latest result, which may be null. Because
     * this is a singleton object, every caller shares the value.
     */
    var defaultProduct: ProductEntity? = null

    /**
     * 获取product的展示图片列表，没有图片时返回null
     * @param product 商品对象
     */
    private fun getImageListProduct(product: Product): List<String>? {

        // An empty pic string logs an error and returns null rather than an empty list;
        // createGoodsDetailSnapshotFromGoods turns that null into an empty list.
        if (product.pic.isEmpty()) {
            LLog.e("该商品没有展示图片")
            return null
        }
        val picUrls = DataParser.parseImage(product.pic)
        return picUrls
    }



    /**
     * 根据商品信息创建AD数据
     */
    fun createBanner(goods: GoodsInfo): BannerBean? {
        // splitImage drops empty segments, so "a;;b" becomes [a, b]. A null or empty pic gives a
        // banner with an empty URL list.
        var urls = splitImage(goods.pic)
        return BannerBean(urls.toMutableList())
    }


    /**
     * 根据第一个选中的product和goods拼接出shopCart的实体
     */
    fun createCartGoods(goods: Goods): CartGoods? {
        // The first selected product wins and any later selected ones are ignored. The quantity
        // comes from goods.tmpBuyCount, not from the product.
        for (product in goods.productList) {
            if (product.isSelect) {
                return CartGoods(
                    storeId = goods.appShopBo.id,
                    goodsId = goods.appGoodsInfoBo.id,
                    productId = product.id,
                    num = goods.tmpBuyCount
                )
            }
        }
        // When no product is selected this returns null, and createCart relies on that to return
        // null as well.
        return null
    }

    /**
     * 以选中的product生成只有一个店铺的购物车，用于直接确认订单；没有选中的product时返回null
     */
    fun createCart(goods: Goods): Cart? {
        val cartGoods = createCartGoods(goods) ?: return null
        val store = CartStore(
            lbCartVoList = arrayListOf(cartGoods),
            storeId = goods.appShopBo.id,
            storeName = goods.appShopBo.storeName,
            storeLogo = goods.appShopBo.storeLogo
        )
        // The resulting cart holds exactly one store, and that store holds exactly one goods line.
        return Cart(lbSCartList = arrayListOf(store))
    }

    /**
     * 根据选中的product生成商品快照，没有选中的product时取第一个
     */
    fun createGoodsDetailSnapshotFromGoods(goods: Goods): GoodsDetailSnapshot {
        // The fallback chain is the selected product, then the first product, then a new
        // Product(), so an empty list still yields a snapshot. For example, products [A,
        // B(selected)] gives B, and [A, B] with neither selected gives A.
        val product = goods.productList.firstOrNull { it.isSelect } ?: goods.productList.firstOrNull() ?: Product()
        return GoodsDetailSnapshot(
            areaProtection = goods.appGoodsInfoBo.areaProtection,
            goodsSnapshot = getImageListProduct(product)?.toMutableList() ?: mutableListOf(),
            goodsTitle = goods.appGoodsInfoBo.name,
            originalPrice = goods.appGoodsInfoBo.originalPrice,
            totalSales = goods.appGoodsInfoBo.totalSales,
            selectProduct = product,
            isHavingRestrict = goods.appGoodsInfoBo.isHavingRestrict
        )
    }

    /**
     * 商品的网页分享数据，链接为应用内打开该商品详情的地址
     */
    fun createShareDataFromGoods(goods: Goods): ShareDataEntity {
        return ShareDataEntity(
            msgType = ShareDataEntity.MSG_TYPE_WEB,
            title = goods.appGoodsInfoBo.name,
            content = goods.appShopBo.storeName,
            imageUrl = goods.mainPic,
            siteUrl = "${IUriProcessor.SCHEMA_LANVEDEX}://goods/detail?id=${goods.appGoodsInfoBo.id}"
        )
    }

    /**
     * 返回最多两条评论数据（会从原列表中移除）
     */
    fun createCommentFromGoods(goods: Goods): List<Comment> {

        val comms = goods.lbGoodsCommentVoList
        val tmp = mutableListOf<Comment>()
        // Taking items from the front keeps their order. With 5 comments, the result is the first
        // 2 and comms keeps 3; with 1 comment, the result has 1 and comms ends up empty.
        while (comms.isNotEmpty() && tmp.size < 2) {
            tmp.add(comms.removeAt(0))
        }

        return tmp
    }


    /**
     * 根据默认商品信息创建倒计时
     */
    fun createCountDownData(defaultProduct: ProductEntity): SaleCountDownBean? {
        return SaleCountDownBean(
            defaultProduct.hasStarted == "1",
            defaultProduct.timeLimitStartTime,
            defaultProduct.timeLimitEndTime,
            defaultProduct.finalPrice,
            defaultProduct.cost
        )
    }


    /**
     * 生成图文详情
     */
    fun createOriginalScaleImage(goods: Goods): ScaleImage? {

        var introUrl = ""
        // Only the first parsed image of each selected product is checked. If several products are
        // selected, the last one with a non-empty first image wins.
        goods.productList.forEach {
            if (it.isSelect) {
                val originIntros = DataParser.parseImage(it.introductionPic)
                // 取第一张非空的详情图片
                if (originIntros.isNotEmpty()) {
                    if (originIntros[0].length > 0) {
                        introUrl = originIntros[0]
                    }
                }
            }
        }

        // Returns null when no selected product has a non-empty first introduction image.
        return if (introUrl.isNotEmpty()) {
            ScaleImage(introUrl)
        } else {
            null
        }
    }

    /**
     * 生成服务保障图片：取选中product的第一张非空规格图，没有时返回null
     */
    fun createBasicServicesScaleImage(goods: Goods): ScaleImage? {
        var diagramUrl = ""
        // Follows the same selection rule as createOriginalScaleImage but reads
        // specificationDiagram: the last selected product with a non-empty first diagram wins.
        goods.productList.forEach {
            if (it.isSelect) {
                val diagrams = DataParser.parseImage(it.specificationDiagram)
                if (diagrams.isNotEmpty() && diagrams[0].isNotEmpty()) {
                    diagramUrl = diagrams[0]
                }
            }
        }
        return if (diagramUrl.isNotEmpty()) ScaleImage(diagramUrl) else null
    }

    /**
     * 根据商品信息生成店铺信息
     */
    fun createStoreFromGoods(goods: Goods): Store {
        // Fields are assigned one by one onto a default Store, so any Store fields not set here
        // keep their defaults.
        var store = Store()
        store.id = goods.appShopBo.id
        store.storeName = goods.appShopBo.shopName
        store.storeLogo = goods.appShopBo.storeLogo
        store.checkStatus = goods.appShopBo.storeStatus

        return store
    }


    /**
     * 将商品图片字符串按分号分割，忽略空项
     */
    fun splitImage(imageString: String?): List<String> {
        val ret = mutableListOf<String>()

        // Null or empty input returns an empty list, never null.
        if (imageString == null || imageString.isEmpty()) {
            return ret
        }

        // Leading, trailing or doubled separators produce empty pieces. For example,
        // "a.jpg;;b.jpg;" splits into [a.jpg, "", b.jpg, ""], and the loop keeps only [a.jpg,
        // b.jpg].
        val tmp = imageString.split(";")
        tmp.forEach {
            if (it.length > 0) {
                ret.add(it)
            }
        }

        return ret
    }

    /**
     * 从商品数据中选择默认的product
     */
    @Throws(Exception::class)
    fun getDefaultProduct(goods: GoodDetailBean): ProductEntity? {
        // A null or empty product list throws, so a null return means products exist but none is
        // marked as default.
        if (goods.productList.isNullOrEmpty()) {
            throw Exception("Products is empty")
        }

        // isDefault is compared as the string "1". When several products are marked, the first in
        // list order is used.
        val products = goods.productList.filter { it.isDefault == "1" }
        // Overwrites the shared field on every call, setting it to null when no product is marked
        // as default.
        defaultProduct = if (products.isEmpty()) {
            null
        } else {
            products[0]
        }

        return defaultProduct
    }


}
