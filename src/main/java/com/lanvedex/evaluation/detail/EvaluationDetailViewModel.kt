/*
 * Runs the two evaluation requests for EvaluationDetailActivity and reports their results through
 * LiveData that the activity observes. Each request subscribes to EvaluateDataSource and posts
 * success or failure values with postValue. The subscription is then registered with the base
 * class through addDisposable.
 */
package com.lanvedex.evaluation.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.evaluate.EvaluationInfoEntity
import com.lanvedex.data.entity.evaluate.SubmitEvaluationResultEntity
import com.lanvedex.data.source.remote.source.EvaluateDataSource
import com.lanvedex.network.exception.HttpResultException
import io.reactivex.functions.Consumer

class EvaluationDetailViewModel(application: Application) : BaseViewModel(application) {


    val submitResult = MutableLiveData<SubmitEvaluationResultEntity>()

    /**
     * Holds true after a successful submit and false after a failed one. The activity uses any
     * value only to close its progress dialog.
     */
    val submitData = MutableLiveData<Boolean>()

    val evaluateDetailResult = MutableLiveData<EvaluationInfoEntity>()

    val detailError = MutableLiveData<Boolean>()

    private val evaluateDataSource by lazy {
        EvaluateDataSource()
    }

    fun getEvaluationInfo(orderCommentId: String) {
        // An empty id skips the request, so nothing is posted, and a caller already showing
        // loading stays there.
        if (orderCommentId.isEmpty()) return
        val disposable = evaluateDataSource.getEvaluateInfo(orderCommentId).subscribe(Consumer {
            evaluateDetailResult.postValue(it)
        }, object : HttpExceptionConsumer() {
            override fun onNetworkError(t: HttpResultException) {
                detailError.postValue(true)
            }

            override fun onOtherError(t: HttpResultException) {
                detailError.postValue(true)
            }

        })

        addDisposable(disposable)
    }


    /**
     * @param descriptionGrade 描述相符合
     * @param logisticsGrade 物流运输服务
     * @param orderGrade 评价
     * @param serviceGrade 卖家沟通服务
     * @param orderId 订单id
     */
    fun submitEvaluation(descriptionGrade: Int, logisticsGrade: Int, orderGrade: Int, serviceGrade: Int, orderId: String) {

        val disposable = evaluateDataSource.submitEvaluate(descriptionGrade, logisticsGrade, orderGrade, serviceGrade, orderId).subscribe(Consumer {
            // On success, the entity is posted first and then true. On error, the base handlers
            // run first and then false is posted.
            submitResult.postValue(it)
            submitData.postValue(true)
        }, object : HttpExceptionConsumer() {
            override fun onNetworkError(t: HttpResultException) {
                super.onNetworkError(t)
                submitData.postValue(false)

            }

            override fun onOtherError(t: HttpResultException) {
                super.onOtherError(t)
                submitData.postValue(false)
            }

        })
        addDisposable(disposable)

    }


}
