/*
 * Declares the order endpoints as a Retrofit interface: paged order, goods and gift lists, order
 * detail, placing orders from a prepared body, cancelling, closing, confirming and postponing
 * receipt, and coupon, invoice, shipping, logistics and offline trade calls. Each method returns
 * an RxJava Observable of a BaseResponse, so the request is sent only when that Observable is
 * subscribed. Every Authorization default calls TokenDataSource.getAuthorization() again on each
 * call that omits it, so a token changed after the service was built is still used. All paths
 * start with "/", so Retrofit resolves them against the host of its base URL and drops any path
 * that base URL carries.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.coupon.CouponDefaultCheckedVO
import com.lanvedex.data.entity.coupon.UseCouponEntity
import com.lanvedex.data.entity.order.ConfirmReceiptEntity
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.entity.order.OrderListItem
import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.data.entity.order.OrderPresentEntity
import com.lanvedex.data.entity.order.OrderTest
import com.lanvedex.data.entity.order.ShippingEntity
import com.lanvedex.main.cart.settle.entity.SettleResultEntity
import com.lanvedex.main.cart.settle.entity.SettleResultFromCartEntity
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderService {
    @FormUrlEncoded
    @POST("/api/retailer/order/receipt")
    fun confirmReceipt(
        @Field("id") orderId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<ConfirmReceiptEntity>>>

    /**
     * Because version has a default but comes before pageStart and pageSize, a caller that leaves
     * version out must pass the later arguments by name. The value of pageStart is sent as pageNo.
     * A null orderStatus is left out of the query string.
     */
    @GET("/api/retailer/order/list")
    fun getOrderList(
        @Query("orderStatus") orderStatus: String?,
        @Query("version") version: Int = 1,
        @Query("pageNo") pageStart: Int,
        @Query("pageSize") pageSize: Int,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<BasePage<OrderListItemBean>>>

    /**
     * The older list form: pageSize before pageNo, the page read as an OrderTest.
     */
    @GET("/api/retailer/order/list")
    fun getMyOrderList(
        @Query("orderStatus") orderStatus: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") currentPage: Int,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<OrderTest>>

    /**
     * Pages through an order's present entries with the same pageNo and pageSize pair as
     * goodsOfOrder; both values are passed through exactly as the caller gives them.
     */
    @GET("/api/retailer/order/present-list")
    fun freebiseOfOrder(
        @Query("orderId") orderId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<BasePage<OrderPresentEntity>>>

    @GET("/api/retailer/order/item-list")
    fun goodsOfOrder(
        @Query("orderId") orderId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<BasePage<OrderListItem>>>

    /**
     * Takes nothing but the header, and the reasons come back as a plain list of strings.
     */
    @GET("/api/retailer/order/list-cancel-reason")
    fun cancelReasonList(
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<String>>>

    /**
     * The body is sent exactly as built, so the caller must already have serialized the payload
     * and chosen its media type. This method differs from orderMulti only in path and result type.
     */
    @POST("/api/order/generate-order")
    fun orderSingle(
        @Body body: RequestBody,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<SettleResultEntity>>

    /**
     * Works like orderSingle, but the result is read as SettleResultFromCartEntity.
     */
    @POST("/api/order/generate-order-list")
    fun orderMulti(
        @Body body: RequestBody,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<SettleResultFromCartEntity>>

    /**
     * The version query defaults to 1, the same default getOrderList uses.
     */
    @GET("/api/retailer/order/detail")
    fun orderDetail(
        @Query("orderId") orderId: String,
        @Query("version") orderVersion: Int = 1,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<OrderDetailEntity>>

    /**
     * Form-encoded like confirmReceipt and uses the same field name id; the reply is just a string
     * inside BaseResponse.
     */
    @FormUrlEncoded
    @POST("/api/retailer/order/close")
    fun deleteOrder(
        @Field("id") orderId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * The shipping choices are looked up by shopId, not by order.
     */
    @GET("/api/retailer/order/list-company-name")
    fun getShippingWay(
        @Query("shopId") shopId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<ShippingEntity>>

    /**
     * Coupon criteria go in a caller-built body, and the usable coupons come back as a page of
     * UseCouponEntity.
     */
    @POST("/api/coupon/coupons-usable")
    fun getUseCouponList(
        @Body body: RequestBody,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<BasePage<UseCouponEntity>>>

    @GET("/api/order/has-invoice")
    fun checkInvoiceAvailable(
        @Query("productIds") productIds: Array<String>,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>


    /**
     * Both fields are non-null and go in the form body as id and reason. The reply is typed as a
     * single OrderListItemBean.
     */
    @FormUrlEncoded
    @POST("/api/retailer/order/cancel")
    fun cancelOrder(
        @Field("id") orderId: String,
        @Field("reason") cancelReason: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<OrderListItemBean>>


    /**
     * Sends the order id as the form field id and reads the reply as a raw string.
     */
    @FormUrlEncoded
    @POST("/api/order/select-orderinfo")
    fun checkLogistics(
        @Field("id") orderId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * Takes a caller-built body and returns a list of default-checked coupons, not a page.
     */
    @POST("/api/coupon/default-coupon-of-confirm-order")
    fun getOrderCouponInfo(
        @Body body: RequestBody,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<CouponDefaultCheckedVO>>>

    /**
     * The form field here is named orderId, while confirmReceipt, deleteOrder and cancelOrder send
     * id. The name must match each endpoint.
     */
    @FormUrlEncoded
    @POST("/api/retailer/order/postpone-automatic-receive")
    fun extendedReceipt(
        @Field("orderId") orderId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * Takes no order argument, and the reply is a raw string.
     */
    @GET("/api/retailer/order/postpone-receive-time")
    fun getPostponeTime(
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * A GET that puts orderId in the query string, unlike the form-encoded order actions above.
     */
    @GET("/api/retailer/order/reminding")
    fun remindDelivery(
        @Query("orderId") orderId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * Differs from refuseOfflineDeal only in path; both send orderId as a form field.
     */
    @FormUrlEncoded
    @POST("/api/offline/trade/agree")
    fun consentOfflineDeal(
        @Field("orderId") orderId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("/api/offline/trade/reject")
    fun refuseOfflineDeal(
        @Field("orderId") orderId: String,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>
}
