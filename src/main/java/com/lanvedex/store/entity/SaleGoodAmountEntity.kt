/*
 * Wraps one description string, defaulted so the class builds without arguments.
 */
package com.lanvedex.store.entity

data class SaleGoodAmountEntity(
    val desc: String = ""
)
