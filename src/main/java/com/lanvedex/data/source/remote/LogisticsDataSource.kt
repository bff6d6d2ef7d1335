/*
 * Exposes one call that fetches the distribution way list from LogisticsService, with no arguments
 * and no token step.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.entity.logistics.DistributionWayEntity
import com.lanvedex.data.source.remote.service.LogisticsService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult

import io.reactivex.Observable

/**
 * Holds no state; the expression body calls Generator.createService anew on each call.
 */
object LogisticsDataSource  {

    /**
     * Description:获取物流方式列表
     */
    fun getDistributionwayList(): Observable<List<DistributionWayEntity>> = Generator.createService(LogisticsService::class)
        .getDistributionWayList()
        .mapHttpResult()
        .justThread()


}
