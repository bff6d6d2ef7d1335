/*
 * Serializable pair of accid and token strings, each optional with a default.
 */
package com.lanvedex.data.entity.userinfo

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

@Serializable
data class YunxinBo(
    @Optional var accid: String = "",
    @Optional var token: String = ""
)
