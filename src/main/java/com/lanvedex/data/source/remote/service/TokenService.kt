/*
 * Declares Retrofit calls for getting, refreshing and revoking OAuth tokens, each sending an
 * explicit Authorization header.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.LBResult
import com.lanvedex.data.entity.Token
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface TokenService {

    /**
     * Returns the Token body directly rather than inside LBResult, so HttpMapper cannot map it.
     */
    @POST("/luban/oauth/token")
    @FormUrlEncoded
    fun accessToken(@Header("Authorization") authorization: String,
                    @Field("grant_type") grantType: String,
                    @Field("username") username: String,
                    @Field("password") password: String
    ): Observable<Token>

    @POST("/oauth/refresh-token")
    @FormUrlEncoded
    fun refreshToken(@Header("Authorization") authorization: String,
                     @Field("refresh_token") refreshToken: String,
                     @Field("grant_type") grantType: String = "refresh_token"
    ): Observable<LBResult<Token>>

    /**
     * Returns a Retrofit Call rather than an Observable, so nothing is sent until the caller
     * executes or enqueues it.
     */
    @POST("/luban/oauth/logout")
    @FormUrlEncoded
    fun logout(@Header("Authorization") authorization: String,
               @Field("refresh_token") refreshToken: String
    ): Call<ResponseBody>

}
