package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.logistics.DistributionWayEntity
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.order.logisticsinfo.LogisticInfoEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The logistics path has no leading "/". Unlike the other services, it resolves relative to the
 * base URL's path, not the host root.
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

    /**
     * 获取配送方式列表, on the endpoint that lists the ways an order can be shipped
     * (OrderService.getShippingWay), read as the older DistributionWayEntity list.
     */
    @GET("/api/retailer/order/list-company-name")
    fun getDistributionWayList(
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<DistributionWayEntity>>>

}
