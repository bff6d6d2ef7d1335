/*
 * Declares the Retrofit endpoints for the signed-in user's account: location, account check,
 * service number, mobile and profile updates, profile fetch, sign-out and avatar path. Each
 * returns an Observable of BaseResponse, and most default their Authorization header to
 * TokenDataSource.authorization, which Kotlin reads afresh on every call that omits the argument,
 * so a token changed after sign-in is picked up without callers passing it.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface UserService {

    @FormUrlEncoded
    @POST("/api/user/set-location")
    fun setLocation(@Field("location") location: String, @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    /**
     * Unlike most endpoints here, no Authorization header is declared, so the account check goes
     * out without the token.
     */
    @FormUrlEncoded
    @POST("/api/user/validate-user-account")
    fun validateAccount(@Field("account") account: String): Observable<BaseResponse<String>>

    @GET("/api/index/service-tel")
    fun getServiceNumber(): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("/api/user/update-mobile")
    fun updateMobile(@Field("mobile") mobile: String, @Field("code") code: String, @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("/api/user/update-user-account")
    fun updateUserAccount(@Field("userAccount") userAccount:String,
                          @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<User>>

    @FormUrlEncoded
    @POST("/api/user/update-user")
    fun updateUserInfo(@Field("nickName") nickName: String,
                       @Field("sex") sex:String,
                       @Field("birth")birth:String,
                       @Header("Authorization") authorization: String? = TokenDataSource.authorization):Observable<BaseResponse<User>>

    @POST("/api/user/userinfo")
    fun getUserInfo(@Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<User>>

    /**
     * The accessToken form field also has a default, read from AccountDataManager when the call is
     * made, so both credentials are sent unless the caller overrides them.
     */
    @FormUrlEncoded
    @POST("/api/user/user-login-out")
    fun signOut(
        @Header("Authorization") authorization: String? = TokenDataSource.authorization,
        @Field("accessToken") accessToken: String = AccountDataManager.accessToken
    ): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("/api/user/update-header-img")
    fun updateAvatar(@Field("path") path: String,
                     @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>
}
