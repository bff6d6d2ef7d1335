/*
 * Callback contract whose single method, onStoreClick, receives a store id string.
 */
package com.lanvedex.main.cart.listener

interface OnStoreClickListener {
    fun onStoreClick(storeId: String)
}
