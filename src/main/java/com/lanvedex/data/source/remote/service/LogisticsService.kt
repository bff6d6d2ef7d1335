package com.lanvedex.data.source.remote.service

import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.order.logisticsinfo.LogisticInfoEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * This path has no leading "/". Unlike the other services, it resolves relative to the base URL's
 * path, not the host root.
 */
interface LogisticsService {

    /**
     * 查询订单物流
     */
    @FormUrlEncoded
    @POST(value = "api/order/buyer-order-logistics")
    fun getOrderLogistics(
        @Field("orderId") orderId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<LogisticInfoEntity>>

}
