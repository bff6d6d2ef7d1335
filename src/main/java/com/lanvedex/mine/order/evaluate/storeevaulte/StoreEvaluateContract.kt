/*
 * Pairs the store review screen with its presenter: the presenter takes the store and three
 * ratings, and the view hears when submission succeeds.
 */
package com.lanvedex.mine.order.evaluate.storeevaulte

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.mine.order.evaluate.entity.EvaluateStoreItem

interface StoreEvaluateContract{

    interface Present: BasePresenter {
        fun initData(storeEvaluate: EvaluateStoreItem)

        fun submitEvaluate(descRate: String, logisticRate: String, serviceRate: String, anonymity: String)

    }

    interface View: BaseView<Present> {
        fun showEvaluateSuccess()
    }
}
