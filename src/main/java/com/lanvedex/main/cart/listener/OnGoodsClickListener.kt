/*
 * Callback contract whose single method, onGoodsClick, receives a goods id string.
 */
package com.lanvedex.main.cart.listener

interface OnGoodsClickListener {
    fun onGoodsClick(goodsId: String)
}
