/*
 * Declares the Retrofit form-encoded POST calls for getting a token with a password grant and for
 * refreshing it.
 */
package com.lanvedex.network.api

import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.entity.TokenEntity
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * token相关
 */
interface TokenService {

    //登录
    @FormUrlEncoded
    @POST("/luban/oauth/token")
    fun accessToken(@Header("Authorization") authorization: String, @Field("grant_type") grantType: String, @Field("username") username: String, @Field("password") password: String): Observable<TokenEntity>

    //刷新token
    @FormUrlEncoded
    @POST("/api/user/refresh-token")
    fun refreshToken(@Field("refreshToken") refreshToken: String = AccountDataManager.refreshToken): Observable<BaseResponse<TokenEntity>>

    /**
     * Uses the same refresh endpoint as refreshToken but returns a Retrofit Call instead of an
     * Observable, so it can be run with execute() outside an Rx chain.
     */
    @FormUrlEncoded
    @POST("/api/user/refresh-token")
    fun executeRefreshToken(@Field("refreshToken") refreshToken: String = AccountDataManager.refreshToken): Call<BaseResponse<TokenEntity>>
}
