/*
 * Holds an integer state code with the id, name and picture of a store.
 */
package com.lanvedex.order.list.entity

data class OrderListStateEntity (
    val stateDesc: Int,
    val storeId: String,
    val storeName: String,
    val storePic: String
)
