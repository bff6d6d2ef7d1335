/*
 * Pairs the search screen's presenter and view interfaces; neither adds members to its base.
 */
package com.lanvedex.order.ordersearch

import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

class OrderSearchContract {

    interface Present : BasePresenter

    interface View : BaseView<Present>

}
