/*
 * Holds an access token, token type, refresh token and expiry string, read and written as JSON
 * under snake_case keys.
 */
package com.lanvedex.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * cacheExpireTime is kept out of JSON, so each decoded Token gets the clock time at decoding;
 * missing keys become empty strings.
 */
@Serializable
data class Token(
    @SerialName("access_token") var accessToken: String = "",
    @SerialName("token_type") var tokenType: String = "",
    @SerialName("refresh_token") var refreshToken: String = "",

    @SerialName("expire_time") var expiresTime: String = "",
    @Transient var cacheExpireTime: Long = System.currentTimeMillis()
)
