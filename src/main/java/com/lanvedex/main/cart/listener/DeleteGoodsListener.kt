/*
 * Callback contract passing an adapter position and its ProductEntity to deleteGoods.
 */
package com.lanvedex.main.cart.listener

import com.lanvedex.data.entity.goodsdetail.ProductEntity

interface DeleteGoodsListener{
    fun deleteGoods(adapterPosition:Int,product: ProductEntity)
}
