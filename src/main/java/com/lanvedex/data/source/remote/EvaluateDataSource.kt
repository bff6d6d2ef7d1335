/*
 * Submits product, store and single-item evaluations: each call waits for the token observable,
 * creates an EvaluateService inside flatMap, and applies mapHttpResult to the flattened stream
 * before justThread.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.source.remote.service.EvaluateService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult

/**
 * 评价模块接口都需要token
 */
object EvaluateDataSource {

    fun evaluateGood(orderId: String, orderItemId: String, isAnonymous: String,
                     grade: String, evaluateRate: String, goodId: String,
                     bluePrint: String? = null, comment: String? = null) = TokenDataSource.getTokenObservable()
            .flatMap {
                val service = Generator.createService(EvaluateService::class)
                // Argument order differs from this function's signature: goodId comes right after
                // orderId, evaluateRate precedes grade, and comment and bluePrint are sent as null
                // when omitted.
                service.evaluateGood(orderId, goodId, orderItemId, evaluateRate, grade, comment, bluePrint, isAnonymous)
                        .justThread()
            }
            .mapHttpResult()
            .justThread()

    fun evaluateStore(orderId: String, goodRate: String, isAnonymous: String, serviceRate: String,
                      logisticRate: String) = TokenDataSource.getTokenObservable()
            .flatMap {
                val service = Generator.createService(EvaluateService::class)
                // isAnonymous moves to the end, after the three rates, to match the service's
                // parameter order.
                service.evaluateStore(orderId, goodRate, serviceRate, logisticRate, isAnonymous)
                        .justThread()
            }
            .mapHttpResult()
            .justThread()

    fun evaluateSingleGood(orderId: String, orderItemId: String, evaluateRate: String, serviceRate: String,
                           logisticRate: String, goodRate: String, comment: String, bluePrint: String,
                           isAnonymous: String) = TokenDataSource.getTokenObservable().flatMap {
        val service = Generator.createService(EvaluateService::class)
        // goodRate is passed right after evaluateRate, ahead of serviceRate and logisticRate,
        // unlike its place in the parameter list.
        service.evaluateSingleGood(orderId, orderItemId, evaluateRate, goodRate,
                serviceRate, logisticRate, comment, bluePrint, isAnonymous)
                .justThread()
    }.mapHttpResult()
            .justThread()
}
