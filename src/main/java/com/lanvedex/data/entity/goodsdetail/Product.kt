/*
 * Holds one goods-detail product entry as a mutable data class that kotlinx.serialization can
 * decode and that Android can pass between components through the Parcelable code generated by
 * Parcelize; every property has a default, so fields missing from the input keep these defaults.
 */
package com.lanvedex.data.entity.goodsdetail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Flags differ in form: isDelete defaults to the string "0", isDefault to an empty string and
 * isSelect is a real Boolean, so each must be compared in its own form.
 */
@Serializable
@Parcelize
data class Product(
    var id: String = "",

    /**
     * 图片
     */
    var pic: String = "",

    /**
     * 库存
     */
    var store: Long = 0,

    /**
     * 当前售价
     */
    var price: Float = 0f,

    /**
     * 市场价格
     */
    var cost: Double = 0.0,

    /**
     * 可用库存
     */
    var enableStore: Long = 0,

    /**
     * 尺码模式
     */
    var m1: String = "",

    /**
     * 颜色模式
     */
    var m2: String = "",

    /**
     * 种类模式
     */
    var m3: String = "",

    /**
     * 种类模式
     */
    var m4: String = "",

    /**
     * 促销信息
     */
    var productPromotionInfo: String = "",

    /**
     * 介绍图
     */
    var introductionPic: String = "",

    /**
     * 规格图
     */
    var specificationDiagram: String = "",

    /**
     * 是否被删除
     */
    var isDelete: String = "0",

    /**
     * 是否默认
     */
    var isDefault: String = "",

    /**
     * 是否被选中
     */
    var isSelect: Boolean = false
) : Parcelable
