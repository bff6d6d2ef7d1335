package com.lanvedex.data.entity.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * 功能描述：首页店铺列表的实体
 */
@Parcelize
@Serializable
data class HomeStoreEntity(
    val videoLogo: String = "",
    val isNew: String = "",
    val heat: String = "",
    val isHaveActivities: Int = 0,
    val totalSales: Long = 0,
    var sellerStar:String = "0",
    var monthCount: String = "",
    var id: String  ="",
    var storeName: String = "",
    var storeLogo: String = "",//店铺Logo
    var isAttention: String = "0",//是否已关注
    var hasAttention: Boolean = false,
    var shopGoodsBos: MutableList<ShopGoodsBo> = mutableListOf(),//热门商品
    var mainBrands:MutableList<BrandInfoEntity> = mutableListOf(),//主营品牌
    var mainClassfy:MutableList<TypeInfoEntity> = mutableListOf()//主营分类

) : Parcelable
