/*
 * Callback receiving the storeId of a clicked store.
 */
package com.lanvedex.order.list

interface StoreClickListener {
    fun onClickStore(storeId: String)
}
