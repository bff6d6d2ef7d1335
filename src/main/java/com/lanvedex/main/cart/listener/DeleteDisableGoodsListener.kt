/*
 * Callback contract with one no-argument method, deleteDisableGoods, with no result.
 */
package com.lanvedex.main.cart.listener

interface DeleteDisableGoodsListener{
    fun deleteDisableGoods()
}
