/*
 * Fetches a page of stores to choose from, page 1 of 10 by default. It uses createService, maps
 * each response through ServerResultFunc to a SelectStore, and routes errors through
 * HttpResultFunc before justThread.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.source.remote.service.SaleService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread
import com.lanvedex.sale.saleStore.SelectStore

import io.reactivex.Observable

object SaleDataSource {

    fun getSelectStoreList(pageNo: Int = 1, pageSize: Int = 10
    ): Observable<SelectStore> {
        return RetrofitManager.createService(SaleService::class.java).selectStoreList(pageNo, pageSize)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }
}
