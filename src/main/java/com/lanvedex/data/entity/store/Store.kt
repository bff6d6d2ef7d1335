package com.lanvedex.data.entity.store

import android.os.Parcelable
import com.lanvedex.data.entity.goodsdetail.Goods
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Description:店铺信息
 */
@Serializable
@Parcelize
data class Store(
    var id: String = "",
    var uid: String = "",
    var storeName: String = "",
    var ownerName: String = "",
    var contactPhone: String = "",//联系电话
    var businessProvince: String = "",
    var businessCity: String = "",
    var businessArea: String = "",
    var address: String = "",
    var exteriorView: String = "",
    var cashierDesk: String = "",
    var businessLicense: String = "",
    var license: String = "",
    var storeLogo: String = "",
    var checkStatus: String = "0",
    val shopGoodsBos: MutableList<Goods> = mutableListOf(),//店铺商品集合
    val shopName: String = "",//商品集合对应店铺名称
    var storeStatus: String = ""

    ): Parcelable
