/*
 * Pairs a list view and its presenter: attachData receives an order, and the rows built from it
 * come back through setData.
 */
package com.lanvedex.mine.order.evaluate.mulit

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.order.OrderDetailEntity

import java.util.ArrayList

interface MultiGoodContract{

    interface View: BaseView<Present>{
        fun setData(evaluateData: ArrayList<Any>)
    }

    interface Present: BasePresenter{

        fun attachData(orderDetailEntity: OrderDetailEntity)

    }


}
