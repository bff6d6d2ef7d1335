/*
 * Presenter that registers itself as the given view's presenter when constructed.
 */
package com.lanvedex.mine.order.ordersearch

class OrderSearchPresent(orderSearchView: OrderSearchContract.View) : OrderSearchContract.Present {

    init {
        orderSearchView.presenter = this
    }
}
