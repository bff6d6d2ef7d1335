/*
 * Callback contract passing an adapter position and its ProductEntity to onPriceClick.
 */
package com.lanvedex.main.cart.listener

import com.lanvedex.data.entity.goodsdetail.ProductEntity

interface OnPriceClickListener{
    fun onPriceClick(adapterPosition: Int, product: ProductEntity)

}
