/*
 * Callback contract with one no-argument method, collectDisableGoods, with no result.
 */
package com.lanvedex.main.cart.listener

interface CollectDisableGoodsListener{
    fun collectDisableGoods()
}
