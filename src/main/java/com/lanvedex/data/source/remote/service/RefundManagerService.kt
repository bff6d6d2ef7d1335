/*
 * Declares the refund endpoints: applying for a refund on an order, reading an order's refund
 * application, paging through refunds, and reading one refund by its id. Three of them return
 * RefundEntity, while the list returns RefundListEntity.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.order.RefundEntity
import com.lanvedex.data.entity.order.RefundListEntity
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface RefundManagerService {
    /**
     * Retrofit turns a Double field into text with toString, so 12.5 is sent as "12.5" and 10 as
     * "10.0".
     */
    @FormUrlEncoded
    @POST("/api/retailer/order/refund/apply-refund")
    fun applyRefund(
        @Field("orderId") orderId: String,
        @Field("refundMoney") refundMoney: Double,
        @Field("refundReason") refundReason: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<RefundEntity>>

    @GET("/api/retailer/order/refund/apply-info")
    fun getRefundApply(
        @Query("orderId") orderId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<RefundEntity>>

    @GET("/api/retailer/order/refund/list")
    fun getRefundList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<RefundListEntity>>


    /**
     * Looks a refund up by its own id, sent as the query key id, unlike getRefundApply, which is
     * keyed by orderId.
     */
    @GET("/api/retailer/order/refund/info")
    fun getRefundDetail(
        @Query("id") id: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<RefundEntity>>

}
