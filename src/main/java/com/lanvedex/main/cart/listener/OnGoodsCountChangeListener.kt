/*
 * Callback contract with three methods for goods counts; each gets the adapter position, the
 * CartGoods and the ProductEntity of that row.
 */
package com.lanvedex.main.cart.listener

import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.goodsdetail.ProductEntity

interface OnGoodsCountChangeListener {
    fun onGoodsCountChanged(adapterPosition:Int,good: CartGoods,product:ProductEntity)
    fun onGoodsCountPlus(adapterPosition:Int,good:CartGoods,product: ProductEntity)
    fun onGoodsCountReduce(adapterPosition:Int,good:CartGoods,product: ProductEntity)
}
