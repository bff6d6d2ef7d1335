/*
 * Defines the contract between the new-arrival screen and its presenter. The presenter takes a
 * store id, paging and click events, and the view shows list data, detail pages, and empty,
 * network-error or login-invalid states.
 */
package com.lanvedex.store.newgood

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface NewArrivalContract {

    interface Present : BasePresenter {
        fun attachStoreId(storeId:String)
        fun clickGood(data: GoodItem)
        fun onLoadMore(footer: Footer)
        fun refreshData()
    }

    interface View : BaseView<Present> {
        /**
         * The presenter calls this with a first page that ends in a LoadMore footer, while
         * onStoreDataLoaded receives later pages without a footer.
         */
        fun updateNewData(dataS: ArrayList<Any>)
        fun onStoreDataLoaded(dataS: List<Any>)
        fun showGoodDetail(id: String)
        fun showEmptyView()
        fun showNetErrorView()
        fun showLoginInvalidDialog()
    }
}
