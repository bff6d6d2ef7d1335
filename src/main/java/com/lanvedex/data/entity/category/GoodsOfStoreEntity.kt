/*
 * Serializable bundle of one store's info, its categories and a page of goods; every field has a
 * default, so it is used when that key is absent from the input.
 */
package com.lanvedex.data.entity.category

import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.store.GoodItem
import kotlinx.serialization.Serializable

@Serializable
data class GoodsOfStoreEntity(
    var shopInfo: StoreEntity = StoreEntity(),
    var classifyList: MutableList<CategoryChild> = ArrayList(),
    var list: BasePage<GoodItem> = BasePage()
)
