package com.lanvedex.main.category.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * 品牌详情
 */
@Parcelize
@Serializable
data class BrandInfoEntity(
    var id: String = "",
    var brandId: String = "",//品牌id
    var brandName: String = "",//品牌名字
    var brandLogo: String = ""//品牌logo
) : Parcelable
