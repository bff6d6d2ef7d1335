/*
 * Pairs the order detail view, which receives a mixed list of row entities, with its presenter,
 * which is given the order id.
 */
package com.lanvedex.mine.order.orderdetail

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

class OrderDetailContract {

    interface View : BaseView<Present> {
        fun setData(orderDetailData: ArrayList<Any>)
    }

    interface Present : BasePresenter {
        fun getOrderDetailInfo(orderId: String)
        fun onOrderAttach(orderId: String)
    }


}
