/*
 * Callback contract passing a position, a CartStore and its current selected flag.
 */
package com.lanvedex.main.cart.listener

import com.lanvedex.data.entity.cart.CartStore

interface StoreStatusChangeListener{
    fun storeChangeState(adapterPosition:Int,cartStore: CartStore,currentSelected:Boolean)
}
