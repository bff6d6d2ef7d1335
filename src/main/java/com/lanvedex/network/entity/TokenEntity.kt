package com.lanvedex.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The tokens /api/user/refresh-token hands out, named as in the login reply. expiresTime is what
 * AccountDataManager.tokenExpireTime stores.
 */
@Serializable
data class TokenEntity(
    @SerialName("access_token") val accessToken: String = "",
    @SerialName("refresh_token") val refreshToken: String = "",
    @SerialName("expire_time") val expiresTime: Long = 0L
)
