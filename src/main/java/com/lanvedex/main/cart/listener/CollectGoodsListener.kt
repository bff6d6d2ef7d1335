/*
 * Callback contract whose single method, collectGoods, takes one String id.
 */
package com.lanvedex.main.cart.listener

interface CollectGoodsListener{
    fun collectGoods(id: String)

}
