/*
 * Serializable order holding an item list and a sum, which default to empty and zero when absent.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.Serializable

@Serializable
data class OrderTest(val list: List<OrderInfoTest> = mutableListOf(), val sum: Int = 0)
