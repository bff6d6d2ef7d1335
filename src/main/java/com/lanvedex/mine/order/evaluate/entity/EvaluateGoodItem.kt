package com.lanvedex.mine.order.evaluate.entity

import kotlinx.serialization.Serializable

/**
 *@描述  评价商品，写评价属性
 */

@Serializable
data class EvaluateGoodItem(var orderId: String = "",
                            var orderItemsId: String = "",
                            var goodPic: String = "",
                            var goodName: String = "",
                            var goodId: String = "",
                            var hasEvaluate: Boolean = false) : java.io.Serializable
