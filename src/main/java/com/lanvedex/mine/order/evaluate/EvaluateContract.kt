/*
 * Links the evaluation view to its presenter. The presenter takes the order id, and the view
 * offers one display call for several goods and one for a single good.
 */
package com.lanvedex.mine.order.evaluate

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.order.OrderDetailEntity

interface EvaluateContract {
    interface View : BaseView<Present> {
        //展示多个商品的
        fun showMultiView(t: OrderDetailEntity)

        //展示一个商品
        fun showSingle(t: OrderDetailEntity)
    }


    interface Present : BasePresenter {
        /**
         * The id is nullable here, although EvaluateActivity always passes a non-null String.
         */
        fun onIdAttach(orderId: String?)
    }

}
