/*
 * Fetches a MineInfo record through MineService, using the shared ServerResultFunc, HttpResultFunc
 * and justThread chain.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.mine.MineInfo
import com.lanvedex.data.source.remote.service.MineService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

/**
 * getMineInfo reaches it through the service's getSteps endpoint, and the result is typed MineInfo
 * after ServerResultFunc.
 */
object MineInfoDataSource {

    /**
     * 获取我的信息
     */
    fun getMineInfo(): Observable<MineInfo> =
            RetrofitManager.createService(MineService::class.java)
                    .getSteps()
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()
}
