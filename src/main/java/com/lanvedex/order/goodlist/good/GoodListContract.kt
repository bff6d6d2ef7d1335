/*
 * Pairs a view and a presenter for one order's paged goods list. The presenter loads pages for the
 * attached order id and number. The view shows the full list, appends pages, reports failure,
 * shows a frozen-store dialog and updates its title.
 */
package com.lanvedex.order.goodlist.good

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface GoodListContract {

    interface View : BaseView<Present> {
        fun setDataList(dataList: ArrayList<Any>)
        fun onDataLoaded(list: List<Any>)
        fun requestFail()
        fun showFreezeStoreDialog()
        fun updateTitle(size: Int)
    }

    interface Present : BasePresenter {
        /**加载更多*/
        fun loadMore(footer: Footer)

        /**初始化数据*/
        fun initData()
        var orderId: String
        var orderNumber: String
        fun attachOrderId(orderId: String, orderNumber: String)
    }
}
