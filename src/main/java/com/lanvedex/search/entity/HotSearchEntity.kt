/*
 * Pairs the goods and store keyword lists in one serializable value.
 */
package com.lanvedex.search.entity

import kotlinx.serialization.Serializable

/**
 * The default empty lists let either list be missing when decoding.
 */
@Serializable
data class HotSearchEntity(val goodsKeyWord:MutableList<SearchKeyWordEntity> =ArrayList(),val storeKeyWord:MutableList<SearchKeyWordEntity> =ArrayList())
