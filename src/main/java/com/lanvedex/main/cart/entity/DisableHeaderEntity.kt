/*
 * Holds a single mutable integer number, which defaults to zero.
 */
package com.lanvedex.main.cart.entity

data class DisableHeaderEntity(
    var number: Int = 0
)
