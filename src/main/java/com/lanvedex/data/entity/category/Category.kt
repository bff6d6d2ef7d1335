/*
 * Describes a product category that kotlinx.serialization can encode and Android can pass as a
 * Parcelable, with child categories nested in goodsClassifySonList.
 */
package com.lanvedex.data.entity.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
 @Parcelize
data class Category(
    var id: String = "",
    var className: String = "",
    var parentId: String = "",
    var select: Boolean = false,
    var code: String = "",
    var orderNum: Int = 0,
    var pic: String = "",//图片url
    var remark: String = "",
    var isDelete: String = "",
    // 二级分类的时候
    var goodsClassifySonList:List<Category> = mutableListOf(),

    @Transient var resId:Int = 0,
    @Transient var isAll: Boolean = false
): Parcelable
