/*
 * Pairs the order search view and presenter; neither adds members to its base interface.
 */
package com.lanvedex.mine.order.ordersearch

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

class OrderSearchContract {

    interface View : BaseView<Present> {


    }

    interface Present : BasePresenter {


    }
}
