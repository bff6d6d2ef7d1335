/*
 * Callback contract passing an adapter position and its CartGoods to deleteDisableGoods.
 */
package com.lanvedex.main.cart.listener

import com.lanvedex.data.entity.cart.CartGoods

interface DeleteDisableListener{
    fun deleteDisableGoods(adapterPosition:Int,product: CartGoods)
}
