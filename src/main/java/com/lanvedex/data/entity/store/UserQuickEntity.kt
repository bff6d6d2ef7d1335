package com.lanvedex.data.entity.store

import kotlinx.serialization.Serializable

/**
 * 描述　: 快速认证实体
 */
@Serializable
data class UserQuickEntity(
    var id: String = "",
    var isFastAuthentication: String = ""
)
