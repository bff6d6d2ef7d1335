/*
 * Defines the view and presenter pair for the good review screen. The activity implements View and
 * forwards user actions to Present. Present takes images either as a camera file path or as an
 * album Uri.
 */
package com.lanvedex.mine.order.evaluate.goodevaluate

import android.net.Uri

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.mine.order.evaluate.entity.EvaluateGoodItem

interface GoodEvaluateContract {

    interface View : BaseView<Present> {
        fun showImage(data: ArrayList<Any>)
        fun evaluateSuccess()
    }

    interface Present : BasePresenter {
        fun initData(goodEvaluate: EvaluateGoodItem)
        fun deleteImage(position: Int)
        fun initAddImage()
        fun onImageSelected(path: String)
        fun onImageSelected(uri: Uri)
        fun submitEvaluate(anonymous: String, evaluateRate: Float, comment: String)
    }
}
