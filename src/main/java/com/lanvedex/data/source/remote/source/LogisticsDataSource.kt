/*
 * Fetches the logistics information for one order from LogisticsService, using the same chain as
 * the other remote sources: ServerResultFunc maps the response, HttpResultFunc handles errors,
 * then justThread.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.source.remote.service.LogisticsService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread
import com.lanvedex.order.logisticsinfo.LogisticInfoEntity

import io.reactivex.Observable

/**
 * Holds no state; each call asks RetrofitManager.createService for the service again.
 */
object LogisticsDataSource {
    /**
     * 获取订单物流信息
     */
    fun getOrderLogistics(orderId: String): Observable<LogisticInfoEntity> =
            RetrofitManager.createService(LogisticsService::class.java)
                    .getOrderLogistics(orderId)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()
}
