/*
 * Pairs the store detail screen with its presenter: the View sends requests through Present, and
 * Present answers through the View's callbacks.
 */
package com.lanvedex.store

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.entity.store.StoreDetailInfo

interface StoreDetailContract {

    /**
     * Every store id is nullable, matching the possibly missing intent extra in
     * StoreDetailActivity.
     */
    interface Present:BasePresenter {
        fun getStoreInfo(storeId: String?)
        fun cancelFollowStore(storeId: String?)
        fun followStore(storeId: String?)
        fun searchGoodList(keywords: CharSequence?)
        fun getGoodList(storeId: String?)
        fun clickGood(data: GoodItem, position: Int)
        /**
         * Takes the footer row supplied by the adapter's load-more callback.
         */
        fun onLoadMore(storeId: String?, footer: Footer)

    }

    interface View : BaseView<Present> {
        fun onDataLoaded(list: List<Any>)
        fun updateStoreInfo(t: StoreDetailInfo)
        fun cancelFollowSuccess()
        fun followSuccess()
        fun showGoodDetail(goodId: String)
        fun setDataList(arrayList: ArrayList<Any>)
    }
}
