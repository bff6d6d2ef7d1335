/*
 * Callback reporting a tapped store's list position and store id.
 */
package com.lanvedex.goods.detail.listener

interface ClickStoreListener {


    fun onClickStore(position: Int, storeId: String)

}
