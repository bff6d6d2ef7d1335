/*
 * Pairs a view and a presenter for evaluating one good. The presenter takes the order data, adds
 * and deletes picked images and submits the ratings. The view is told when the evaluation succeeds
 * and is handed the image list to show.
 */
package com.lanvedex.mine.order.evaluate.single

import android.net.Uri
import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.order.OrderDetailEntity
import java.util.ArrayList

interface SingleGoodEvaluateContract {

    interface View : BaseView<Present> {
        fun evaluateSuccess()
        fun showImage(data: ArrayList<Any>)
    }

    interface Present : BasePresenter {
        fun attachData(orderDetailEntity: OrderDetailEntity)
        fun onImageSelected(uri: Uri)
        fun onImageSelected(path: String)
        fun initAddImage()
        fun deleteImage(position: Int)
        fun submitEvaluate(
                evaluateString: Float,
                comment: String,
                goodRate: String,
                logisticRate: String,
                serviceRate: String,
                isAnonymous: String)
    }

}
