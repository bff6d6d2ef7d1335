/*
 * Presenter for the order list view that registers itself as the view's presenter on construction.
 */
package com.lanvedex.order.list

class ListOrderPresent(listView: ListOrderContract.View) : ListOrderContract.Presenter {

    init {
        listView.presenter = this
    }

    override fun refreshData(tabPosition: Int, isForceRefresh: Boolean) {

    }
}
