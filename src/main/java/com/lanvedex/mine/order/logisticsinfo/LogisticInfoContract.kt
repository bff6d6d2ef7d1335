/*
 * The presenter adds nothing beyond BasePresenter; the view only receives a finished mixed list
 * through showData.
 */
package com.lanvedex.mine.order.logisticsinfo

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface LogisticInfoContract{

    interface View : BaseView<Present>{

        fun showData(logisticData: ArrayList<Any>)

    }

    interface Present : BasePresenter{

    }
}
