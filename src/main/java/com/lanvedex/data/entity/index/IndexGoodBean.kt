/*
 * Serializable holder of index data: first-class categories, plus hot and new goods lists.
 */
package com.lanvedex.data.entity.index

import com.lanvedex.data.entity.store.GoodItem
import kotlinx.serialization.Serializable

/**
 * Each list defaults to an empty list when its field is missing.
 */
@Serializable
data class IndexGoodBean(val firstClassList: MutableList<IndexCategoryEntity>? = ArrayList(),val hotGoodsList: MutableList<GoodItem>? = ArrayList(),val newGoodsList: MutableList<GoodItem>? = ArrayList()) {

}
