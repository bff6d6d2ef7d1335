package com.lanvedex.data.entity.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * POJO for HomePageCategory
 *
 */
@Parcelize
@Serializable
data class HomeCategory(
    /**
     * [id] 用于唯一标识
     */
    val id: String = "",

    /**
     * String  商品编号
     */
    val target: String = "",

    /**
     * 分类地址 图片分类地址
     */
    val imgUrl: String = "",

    /**
     * 排序编号
     */
    val sort: String = "",
    val createTime: String = ""
) : Parcelable
