/*
 * Serializable favorite-goods record whose decoded fields fall back to their defaults when absent.
 */
package com.lanvedex.data.entity.mine

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * tmpIsSelected is mutable and never serialized, so every decoded instance starts with false.
 */
@Serializable
data class FavoriteGoods(
    @Optional val id: String = "",
    @Optional val goodsId: String = "",
    @Optional val price: Double = 0.0,
    @Optional val mainPic: String = "",
    @Optional val goodsTitle: String = "",
    @Transient var tmpIsSelected: Boolean = false
)
