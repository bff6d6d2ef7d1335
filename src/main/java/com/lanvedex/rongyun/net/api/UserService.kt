/*
 * Retrofit endpoints for user data, each returning an RxJava Observable of a BaseResponse wrapper.
 * Every method sends an Authorization header whose Kotlin default reads
 * TokenDataSource.authorization anew on each call, so a refreshed token is picked up without
 * passing it.
 */
package com.lanvedex.rongyun.net.api

import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.rongyun.db.model.UserInfo
import com.lanvedex.rongyun.model.User

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService{

    /**
     * This no-argument overload posts for the current user; the overload below, which needs
     * rongCloudId, returns a different model, UserInfo.
     */
    @POST("/api/user/userinfo")
    fun getUserInfo(@Header("Authorization") authorization: String? = TokenDataSource.authorization ): Observable<BaseResponse<User>>

    /**
     * isRongCloud is sent as true unless the caller overrides it.
     */
    @GET("/api/shop/shop-id")
    fun getStoreId(@Query("uid")uid: String,
                   @Query("isRongCloud") isRongCloud: Boolean = true,
                   @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    @GET("/api/rongcloud/user-info")
    fun getUserInfo(@Query("rongCloudId") rongCloudId: String,
                    @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<UserInfo>>

}
