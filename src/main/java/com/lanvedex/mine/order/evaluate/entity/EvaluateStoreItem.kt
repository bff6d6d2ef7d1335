/*
 * Holds a store's id, logo, name and evaluation flag, and can be serialized by both kotlinx and
 * Java.
 */
package com.lanvedex.mine.order.evaluate.entity

import kotlinx.serialization.Serializable

@Serializable
data class EvaluateStoreItem(
        var storeId:String="",
        var storeLogo: String="",
        var storeName:String="",
        var hasEvaluate:Boolean=false
):java.io.Serializable
