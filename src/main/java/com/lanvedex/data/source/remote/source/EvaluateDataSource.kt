/*
 * Wraps the order-evaluation requests on EvaluationService: submitting grades, reading one
 * evaluation, and listing evaluations by page. Unlike the other sources here it is a class, so
 * callers must create an instance. Each method maps through ServerResultFunc, replaces errors with
 * the stream from HttpResultFunc, and ends with justThread.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.evaluate.EvaluationEntity
import com.lanvedex.data.entity.evaluate.EvaluationInfoEntity
import com.lanvedex.data.entity.evaluate.SubmitEvaluationResultEntity
import com.lanvedex.data.source.remote.service.EvaluationService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

class EvaluateDataSource {
    /**
     * The four grades are forwarded in declared order together with orderId. Nothing here checks
     * their range.
     */
    fun submitEvaluate(descriptionGrade: Int,logisticsGrade :Int,orderGrade :Int,serviceGrade :Int, orderId :String):Observable<SubmitEvaluationResultEntity>{
        return RetrofitManager.createService(EvaluationService::class.java).submitEvaluate(descriptionGrade,logisticsGrade,orderGrade,serviceGrade,orderId)
                .map(ServerResultFunc())
                .onErrorResumeNext(HttpResultFunc())
                .justThread()

    }
    fun getEvaluateInfo(orderCommentId :String) :Observable<EvaluationInfoEntity>{
        return RetrofitManager.createService(EvaluationService::class.java).getEvaluateInfo(orderCommentId)
                .map(ServerResultFunc())
                .onErrorResumeNext(HttpResultFunc())
                .justThread()

    }
    fun getEvaluateList(
        type :Int,pageNo :Int) : Observable<BasePage<EvaluationEntity>>{
       // The page size is hard-coded to 10 here rather than taken from a parameter or a shared
       // constant such as CouponSource.PAGE_SIZE.
       return RetrofitManager.createService(EvaluationService::class.java).getEvaluationList(type,pageNo,10)
               .map(ServerResultFunc())
               .onErrorResumeNext(HttpResultFunc())
               .justThread()
    }
}
