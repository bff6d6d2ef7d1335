/*
 * Presenter with no logic; its constructor registers itself as the given view's presenter.
 */
package com.lanvedex.order.ordersearch

class OrderSearchPresent(orderSearchView: OrderSearchContract.View) : OrderSearchContract.Present {
    init {
        orderSearchView.presenter = this
    }
}
