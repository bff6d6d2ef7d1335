/*
 * Loads MineInfo once TokenDataSource.tokenObservable emits.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.entity.mine.MineInfo
import com.lanvedex.data.source.remote.service.MineService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult

import io.reactivex.Observable

object MineInfoDataSource {

    fun getMineInfo(): Observable<MineInfo> {
        // The token value is ignored; each token emission starts a new getSteps request.
        return TokenDataSource.tokenObservable.flatMap {
            Generator.createService(MineService::class).getSteps()
                .mapHttpResult()
                .justThread()
        }
    }

}
