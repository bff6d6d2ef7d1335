/*
 * Carries one sale item's fields for kotlinx.serialization and for Parcelable transfer between
 * Android components. Every field has a default, so partial input still builds an object, and two
 * computed flags read the string codes.
 */
package com.lanvedex.store.entity

import android.os.Parcelable
import com.lanvedex.data.entity.store.PromotionPrice
import com.lanvedex.data.entity.store.PromotionTagEntity
import com.lanvedex.main.cart.entity.PromotionTag
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only promotionTags is var and can be reassigned; the other fields are fixed after construction.
 */
@Serializable
@Parcelize
open class SaleGoodEntity(
    val id: String = "",
    val status: String = "0",//商品是否失效 0有效 1失效
    val areaProtection: String = "",//是否属于区域保护 是1
    val totalSales: Long = 0,//总销售量
    val minPrice: Double = 0.0,
    val maxPrice: Double = 0.0,
    val num: Long = 0,
    val picUrl: String = "",
    val storeNumber: Int = 0,//库存
    val model: String = "",//型号
    val name: String = "",
    val original: String = "",
    val price: Double = 0.0,
    val remainingNum: Long = 0,//剩余数量
    val unit: String = "",
    val monthSaleNum: Long = 0,//月销售量
    var promotionTags: MutableList<PromotionTag> = mutableListOf(),  //标签列表
    val promotionPrice: PromotionPrice = PromotionPrice(),
    val tags: MutableList<PromotionTagEntity> = mutableListOf()  //特征标签列表

) : Parcelable{

    /**
     * Only the exact string "1" yields true; "", "0" or any other code counts as false.
     */
    val isAreaProtect: Boolean
        get() = "1" == areaProtection

    //是否失效
    val isInvalid: Boolean
        get() = "1" == status

}
