package com.lanvedex.data.entity.userinfo

import kotlinx.serialization.Serializable

/**
 * 融云授权信息
 */
@Serializable
data class RongYunInfo(
    var rongCloudId: String = "",
    var name: String = "",
    var portraitUri: String = "",
    var uid: String = "",
    var mobile: String = "",
    var rongCloudToken: String = ""
)
