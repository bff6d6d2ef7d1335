/*
 * Declares the Retrofit endpoints for a user's invoice headers: reading the default ones and the
 * full list, reading one by id, creating, updating and deleting, and reading the invoice attached
 * to an order. Each call returns a cold RxJava Observable of a BaseResponse. By default, each call
 * reads the Authorization token from TokenDataSource at the moment it is made. Writes are
 * form-encoded POSTs whose BaseResponse carries a String payload, while reads are GETs with query
 * parameters.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.settings.invoice.detail.InvoiceInfoOfOrder
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * uploadInvoice and updateInvoiceInfo send the same seven header fields, and update also sends the
 * record id. Only headerName, headerType and id are non-null in Kotlin, so the tax number,
 * address, phone, bank and account may be null, and Retrofit then omits that field from the form.
 * invoiceList sends type "0" unless the caller passes another value, and a null invoiceId drops
 * that query. defaultInvoice returns a list rather than a single entity, so it may hold zero or
 * several entries.
 */
interface InvoiceService {
    /**
     * 获取默认发票信息
     */
    @GET("/api/order/default-invoice")
    fun defaultInvoice(
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<InvoiceEntity>>>

    /**
     * 发票管理
     */
    @GET("/api/invoice-qualification/selectAllByUserId")
    fun invoiceList(
        @Query("invoiceId") invoiceId: String?,
        @Query("type") type: String? = "0",
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<InvoiceEntity>>>

    /**
     * 获取发票详情
     */
    @GET("/api/invoice-qualification/selectById")
    fun getInvoiceDetail(
        @Query("id") id: String?,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<InvoiceEntity>>

    /**
     * 我的 - 发票管理 - 删除发票
     */
    @FormUrlEncoded
    @POST("/api/invoice-qualification/delete")
    fun deleteInvoice(
        @Field("id") id: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * 发票管理 - 新增
     */
    @FormUrlEncoded
    @POST("/api/invoice-qualification/insert")
    fun uploadInvoice(@Field("headerName") headerName: String, //  企业抬头名称
                      @Field("headerType") headerType: String, //  发票类型
                      @Field("taxNumber") taxNumber: String?, // 纳税人识别号
                      @Field("registerAddress") registerAddress: String?,  //公司注册地址
                      @Field("registerMobile") registerMobile: String?,  //注册电话
                      @Field("depositBank") depositBank: String?, //开户银行名称
                      @Field("bankAccount") bankAccount: String?, //银行账户
                      @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * 发票管理 - 修改
     */
    @FormUrlEncoded
    @POST("/api/invoice-qualification/update")
    fun updateInvoiceInfo(
        @Field("id") id: String,
        @Field("headerName") headerName: String, //  企业抬头名称
        @Field("headerType") headerType: String, //  发票类型
        @Field("taxNumber") taxNumber: String?, // 纳税人识别号
        @Field("registerAddress") registerAddress: String?,  //公司注册地址
        @Field("registerMobile") registerMobile: String?,  //注册电话
        @Field("depositBank") depositBank: String?, //开户银行名称
        @Field("bankAccount") bankAccount: String?, //银行账户
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * 订单的发票信息
     */
    @GET("/api/order/buyer-order-invoice")
    fun invoiceOfOrderInfo(
        @Query("orderId") orderId: String?,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<InvoiceInfoOfOrder>>
}
