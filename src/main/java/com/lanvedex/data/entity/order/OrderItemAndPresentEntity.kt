/*
 * Serializable holder pairing an order's item list with its present list and a string present
 * flag.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.Serializable

/**
 * Both lists default to empty, so decoding succeeds without them; hasPresent has no default and
 * must be present.
 */
@Serializable
data class OrderItemAndPresentEntity(
    /**
     * 是否有赠品
     */
    val hasPresent: String,

    /**
     * 订单商品信息列表
     */
    val orderItemList: List<OrderListItem> = arrayListOf(),

    /**
     * 订单赠品列表
     */
    val orderPresentList: List<OrderPresentEntity> = arrayListOf()
)
