/*
 * Defines the freebies list's view–presenter pair. The presenter loads and pages data for an order
 * id, and the view receives the result as data, a failure or an empty state.
 */
package com.lanvedex.order.goodlist.freebise

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

/**
 * 类说明:
 * 赠品Contract
 */
interface FreebiseContract {
    interface View : BaseView<Presenter> {
        fun onDataLoaded(list: List<Any>)

        fun setDataList(list: ArrayList<Any>)

        fun requestFail()

        fun showEmptyView()
    }

    interface Presenter : BasePresenter {
        var orderId: String

        fun loadMore(footer: Footer)

        fun initData()

        /**
         * Takes the order id as a parameter, separate from the orderId property.
         */
        fun refreshData(orderId: String)
    }
}
