/*
 * Holds one product's detail data for kotlinx.serialization: specs, comments, gifts and express
 * companies as lists, shop and goods info as nested objects, plus image addresses and location
 * strings.
 */
package com.lanvedex.data.entity.goodsdetail

import com.lanvedex.data.entity.cart.ExpressCompanyEntity
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode to an empty list, empty
 * string or default-built object; the properties are var and the lists mutable, so a decoded
 * instance can be changed in place.
 */
@Serializable
data class GoodDetailEntity(
    var productList: MutableList<ProductEntity> = arrayListOf(),  //商品规格类
    var commentList: MutableList<CommentEntity> = arrayListOf(),  //商品评论
    var promotionList: MutableList<SaleGiftEntity> = arrayListOf(),//赠品列表
    var expressCompanyList: MutableList<ExpressCompanyEntity> = arrayListOf(),//快递公司列表
    var shopInfo: ShopInfo = ShopInfo(),  //店铺
    var goodsInfo: GoodsInfo = GoodsInfo(), //商品信息

    var isCollection: String = "",
    var introPic: String = "",//商品图片地址
    var specificationDiagram: String = "",//商品规格图像地址

    var afterSalePic: String = "",
    var rongCloudId: String = "",//融云 id
    var provinceName: String = "",//province name
    var cityName: String = ""//city-name
) {

}
