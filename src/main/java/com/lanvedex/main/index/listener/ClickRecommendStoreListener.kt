/*
 * Click callbacks for store items; for unfollow, type carries a CancelType code.
 */
package com.lanvedex.main.index.listener

interface ClickRecommendStoreListener {

    fun onClickItem(storeId:String)

    fun onFollowStore(storeId:String, position:Int)

    fun onCancelFollowStore(storeId: String,position: Int,type:Int)

}
