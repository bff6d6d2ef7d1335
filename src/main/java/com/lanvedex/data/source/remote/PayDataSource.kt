/*
 * Sends Ali and Wx payment requests for an order, and each one starts only after the token
 * Observable emits.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.entity.order.PayWxInfo
import com.lanvedex.data.source.remote.service.PayService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult
import io.reactivex.Observable

object PayDataSource {


    //阿里支付
    fun payByAli(orderId: String): Observable<String> {
        // Each token emission starts one payAli call. The token value is not read, and
        // mapHttpResult runs on the merged stream after flatMap.
        return TokenDataSource.getTokenObservable()
                .flatMap {
                    Generator.createService(PayService::class)
                            .payAli(orderId).justThread()
                }.mapHttpResult().justThread()
    }

    //微信支付
    fun payByWx(orderId: String): Observable<PayWxInfo> {
        // Unlike payByAli, mapHttpResult runs inside flatMap on the payWx stream.
        return TokenDataSource.getTokenObservable()
                .flatMap {
                    Generator.createService(PayService::class)
                            .payWx(orderId)
                            .mapHttpResult().justThread()
                }.justThread()
    }
}
