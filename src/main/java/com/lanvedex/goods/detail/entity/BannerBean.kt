package com.lanvedex.goods.detail.entity

/**
 * Holds a list of snapshot strings, empty by default.
 */
data class BannerBean(
    var goodsSnapshot: MutableList<String> = mutableListOf()
)
