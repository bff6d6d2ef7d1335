package com.lanvedex.data.entity.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * 分类中的类型
 */
@Serializable
@Parcelize
data class TypeInfoEntity(
    var id: String = "",
    var className: String = "",
    var pic: String = "",
    var pcIco: String = ""
) : Parcelable
