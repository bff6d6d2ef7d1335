/*
 * Holds one user's chat identity, profile and token as mutable strings that kotlinx.serialization
 * encodes and decodes as a single object.
 */
package com.lanvedex.libcommon.entity

import kotlinx.serialization.Serializable

/**
 * Every property defaults to an empty string, so decoding input that omits a key still succeeds.
 */
@Serializable
data class RongYunInfo(
    /**
     * 唯一标识
     */
    var rongCloudId: String = "",
    /**
     * 用户名
     */
    var name: String = "",
    /**
     * 头像地址
     */
    var portraitUri: String = "",

    /**
     * 用户ID
     */
    var uid: String = "",
    /**
     * 手机号
     */
    var mobile: String ="",
    /**
     * 融云token
     */
    var rongCloudToken: String = ""
)
