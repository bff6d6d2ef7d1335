/*
 * Links the logistics screen and its presenter: the view asks for an order's logistics by id, and
 * the presenter answers through showData.
 */
package com.lanvedex.order.logisticsinfo

import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

import java.util.ArrayList

interface LogisticInfoContract {

    interface Present : BasePresenter {
        fun getLogistics(orderId: String)
    }

    interface View : BaseView<Present> {

        fun showData(logisticData: ArrayList<Any>)
    }
}
