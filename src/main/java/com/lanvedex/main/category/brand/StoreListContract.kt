/*
 * Declares the contract between the brand store list screen and its presenter. The View side has
 * callbacks for full lists, loaded pages, failed requests, an expired login and network errors,
 * while Present holds the selected category and brand and offers initial loading and paging.
 */
package com.lanvedex.main.category.brand

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.data.entity.category.CategoryEntity
import com.lanvedex.data.entity.category.StoreEntity
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

import java.util.ArrayList

interface StoreListContract {
    interface View : BaseView<Present> {
        fun onDataLoaded(list: List<StoreEntity>)
        fun notifyData(dataList: ArrayList<Any>)
        fun setDataList(dataList: ArrayList<Any>)
        fun requestFail()
        fun showLoginInvalidDialog()
        fun showNetErrorView()
    }

    interface Present : BasePresenter {
        var category: CategoryEntity?
        var brand: BrandEntity
        fun loadMore(footer: Footer)
        fun initData()
    }
}
