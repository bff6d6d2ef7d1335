/*
 * Declares one paged endpoint that lists promotion shops as a SelectStore inside BaseResponse,
 * with the same call-time Authorization default as the other services.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.sale.saleStore.SelectStore

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SaleService {
    @GET("/api/activity/promotion-shop-list")
    fun selectStoreList(@Query("pageNo") pageNo: Int,
                        @Query("pageSize") pageSize: Int,
                        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()): Observable<BaseResponse<SelectStore>>
}
