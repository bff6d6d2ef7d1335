/*
 * Holds one ordered item for kotlinx serialization; every field has a default, so keys missing
 * from the input decode as empty strings or zero.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.Serializable

@Serializable
data class GoodInfo(
    val id: String = "",
    val modelPictures: String = "",
    val goodsTitle: String = "",
    val chooseModel: String = "",
    val price: Float = 0f,
    val number: Int = 0,

    val aftersaleStatus: String = "",
    val goodsSnapshotId: String = "",
    val evaluationStatus: String ="",
    val isShortage:String = ""//缺货标识（0：不缺货；1：缺货）
)
