/*
 * Declares the Retrofit calls for a user's membership cards: deleting one by id and fetching them
 * a page at a time, both sending TokenDataSource.authorization unless the caller passes another
 * header.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.VipCardItem
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface VipService {

    @FormUrlEncoded
    @POST("/api/membership-card-manage/delete-of-user")
    fun deleteVipCard(@Field("id") id: String, @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    /**
     * A GET, so paging goes in the query string; pageSize defaults to 10, so passing only pageNo =
     * 2 sends pageNo=2&pageSize=10.
     */
    @GET("/api/membership-card-manage/select-all-membershipCard-of-user")
    fun getVipList(@Query("pageNo") pageNo: Int,
                   @Query("pageSize") pageSize: Int = 10,
                   @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<BasePage<VipCardItem>>>
}
