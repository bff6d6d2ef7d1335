/*
 * Wraps a sale number that is kept as text, not as a numeric value.
 */
package com.lanvedex.goods.detail.entity

class SaleInfoBean(
    val saleNumber: String
)
