/*
 * Holds one shelf-time group of goods from the new-arrival response; the JSON field newGoodsVOS
 * maps to goodList, and both fields default to empty.
 */
package com.lanvedex.store.newgood

import com.lanvedex.data.entity.store.GoodItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewArrivalGoodBean(
    val shelfTime:String = "",
    @SerialName("newGoodsVOS")
    val goodList:List<GoodItem> = ArrayList()
)
