package com.lanvedex.data.entity.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 *Description:首页Banner配置
 */
@Serializable
@Parcelize
data class BannerConfigEntity(
    val id: String = "",
    val type: String = "",
    val content: String = "",
    val remark: String = "",
    val createTime: String = ""
) : Parcelable
