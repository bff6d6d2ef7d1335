/*
 * Presenter that registers itself on the given view when constructed.
 */
package com.lanvedex.mine.order.myorder

class MyOrderPresent(private val orderView: MyOrderContract.View) : MyOrderContract.Present {

    init {
        orderView.presenter = this
    }

}
