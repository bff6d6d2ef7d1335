/*
 * Callback contract passing an adapter position and its CartGoods to onClickPromotion.
 */
package com.lanvedex.main.cart.listener

import com.lanvedex.data.entity.cart.CartGoods

interface OnPromotionClickListener {
    fun onClickPromotion(adapterPosition: Int, goods: CartGoods)
}
