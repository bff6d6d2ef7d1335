package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 优惠券的API
 */
interface CouponService {

    /**
     * 获取我的优惠券列表
     * @param type 优惠券状态
     */
    @GET("/api/coupon/retailer-coupons")
    fun getMyCouponList(
            @Query("type") type: String,
            @Query("pageSize") pageSize: Int,
            @Query("pageId") pageNo: String,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<CouponBean>>>

    /**
     * 获取真正的优惠券模板列表
     */
    @GET("/api/coupon/couponTemplates")
    fun getCouponCenterListNew(
            @Query("shopId") shopId: String?,
            @Query("adminUid") adminUid: String?,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()

    ): Observable<BaseResponse<List<CouponBean>>>

    /**
     * 删除我的优惠券
     */
    @FormUrlEncoded
    @POST("/api/coupon/delete-coupon")
    fun deleteMyCoupon(
            @Field("id") id: String,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST("/api/coupon/coupon-acquire")
    fun receiveCoupon(
            @Field("id") id: String,
            @Field("adminUid") adminUid: String?,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<CouponBean>>

    /**
     * shopId 店铺 ID
     * pageSize 每页大小
     * pageId 页码
     */
    @Deprecated(message = "接口调整，已废弃", replaceWith = ReplaceWith(expression = "getCouponCenterListNew"))
    @GET("/api/coupon/coupons")
    fun getCouponCenterList(
            @Query("shopId") shopId: String?,
            @Query("pageSize") pageSize: Int,
            @Query("pageId") pageId: String,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<BasePage<CouponBean>>>

    /**
     * 优惠券详情
     */
    @GET("/api/coupon/detail-coupon")
    fun getCouponDetail(
            @Query("id") id: String,
            @Query("type") templateId: String,

            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<CouponBean>>

}
