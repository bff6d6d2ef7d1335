package com.lanvedex.data.source.remote.service

import com.lanvedex.invite.InvitedEntity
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
 * 邀请相关接口
 *
 */
interface InviteService {

    /**
     * 获取已邀请好友信息
     */
    @GET("/api/coupon/invite-detail")
    fun inviteDetail(@Query("pageNo") pageNo: Int,
                     @Query("pageSize") pageSize: Int = 10,
                     @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<InvitedEntity>>

    /**
     * 领取邀请奖励优惠券
     */
    @FormUrlEncoded
    @POST("/api/coupon/receive-reward-coupon")
    fun receiveCoupon(@Field("id") id: String?,
                      @Field("inviteeId") inviteeId: String?,
               @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>
}
