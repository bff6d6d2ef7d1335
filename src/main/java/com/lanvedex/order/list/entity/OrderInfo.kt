/*
 * Holds an order's payment data; accid and actualPayment have defaults, but productNumber must
 * always be given.
 */
package com.lanvedex.order.list.entity

data class OrderInfo (
       val accid: String? = "",

    val actualPayment: Double = 0.0,

    val productNumber: Int

)
