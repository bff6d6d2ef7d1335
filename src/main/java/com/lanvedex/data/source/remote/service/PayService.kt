/*
 * Declares the payment endpoints: starting a WeChat, Alipay or allinpay payment for an order
 * number, reading the order shown at the cash desk, and asking whether an allinpay payment
 * succeeded. As in the other services, each call returns an Observable of BaseResponse and
 * defaults its Authorization header to the token read at call time.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.entity.order.PayWxInfo
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.pay.entity.OrderPayResult
import com.lanvedex.pay.entity.QuickPayEntity

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface PayService {
    /**
     * The parameter orderId is sent as the form field orderNum, the same field payAli uses.
     */
    @FormUrlEncoded
    @POST("/api/pay/wx-pay/to-wx-pay")
    fun payWx(
        @Field("orderNum") orderId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<PayWxInfo>>

    @FormUrlEncoded
    @POST("/api/pay/ali-pay/to-ali-pay")
    fun payAli(
        @Field("orderNum") orderId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * The Kotlin parameter orderNum is sent as the query key orderSn.
     */
    @GET("/api/retailer/order/pay-info")
    fun getCashDeskPayInfo(
        @Query("orderSn") orderNum: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<OrderDetailEntity>>

    /**
     * Sends orderNum and payType as form fields. getQuickPayResult is linked to this call only by
     * the order number the caller passes to both.
     */
    @FormUrlEncoded
    @POST("/api/pay/allinpay/init-order")
    fun getQuickPayInfo(
        @Field("orderNum") orderNum: String,
        @Field("payType") payType: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<QuickPayEntity>>


    /**
     * Each subscription sends a fresh GET, so checking the result again means subscribing again.
     */
    @GET("/api/pay/allinpay/is-pay-success")
    fun getQuickPayResult(
        @Query("orderNum") orderNum: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<OrderPayResult>>
}
