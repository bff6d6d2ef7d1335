/*
 * Pairs the order list view with a presenter that refreshes data for a tab position, optionally
 * forced.
 */
package com.lanvedex.order.list

import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface ListOrderContract {
    interface View : BaseView<Presenter>
    interface Presenter : BasePresenter{
        fun refreshData(tabPosition: Int, isForceRefresh: Boolean)
    }
}
