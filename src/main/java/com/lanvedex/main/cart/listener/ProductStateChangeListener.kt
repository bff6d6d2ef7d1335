/*
 * Callback contract passing a position, a ProductEntity and its current selected flag to
 * changeStatus.
 */
package com.lanvedex.main.cart.listener

import com.lanvedex.data.entity.goodsdetail.ProductEntity

interface ProductStateChangeListener{
    fun changeStatus(adapterPosition:Int,cartProduct: ProductEntity,currentSelected:Boolean)
}
