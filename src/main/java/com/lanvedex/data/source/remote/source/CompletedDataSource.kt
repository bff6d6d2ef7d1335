/*
 * Exposes two CompleteService requests as Observables. Each one builds the service through
 * RetrofitManager.createService and maps the reply through ServerResultFunc to the payload type.
 * Errors are replaced by the stream that HttpResultFunc supplies, and justThread comes last.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.home.BrandInfoEntity
import com.lanvedex.data.entity.home.TypeInfoEntity
import com.lanvedex.data.source.remote.service.CompleteService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

object CompletedDataSource {
    //主推品牌数据
    fun requestInfoBrandList(): Observable<MutableList<BrandInfoEntity>> {
        return RetrofitManager.createService(CompleteService::class.java).completedBrandList()
                .map(ServerResultFunc())
                .onErrorResumeNext(HttpResultFunc())
                .justThread()
    }
    //获取分类
    fun getCategory(): Observable<List<TypeInfoEntity>> {
        // Declared as a read-only List, unlike the MutableList returned by requestInfoBrandList.
        return RetrofitManager.createService(CompleteService::class.java).getCompleteCategory()
                .map(ServerResultFunc())
                .onErrorResumeNext(HttpResultFunc())
                .justThread()
    }
}
