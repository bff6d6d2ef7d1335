/*
 * Callback receiving the goodId of a clicked product.
 */
package com.lanvedex.order.list

interface ProductClickListener {
    fun onClickProduct(goodId: String)
}
