/*
 * Declares the Retrofit endpoints for the user's browsing footprint: listing it page by page and
 * deleting entries. Each call returns an RxJava Observable of BaseResponse and adds the current
 * token from TokenDataSource as the Authorization header unless the caller passes one.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.mine.MineStep
import com.lanvedex.data.entity.mine.Steps
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface StepsService {
    /**
     * Sends pageNo as a string under the pageId query name and reads a bare list of MineStep.
     * getSteps hits the same path with an integer pageId plus count and reads a page instead.
     */
    @GET("/api/footprint/list")
    fun getStepsNew(
            @Query("pageId") pageNo: String,
            @Query("pageSize") pageSize: Int,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<MineStep>>>

    /**
     * The older list form, read as a page of Steps; count is the total the previous page gave.
     */
    @GET("/api/footprint/list")
    fun getSteps(
            @Query("pageId") currentPage: Int,
            @Query("pageSize") pageSize: Int,
            @Query("count") count: Int,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<PageResult<Steps>>>

    /**
     * Retrofit sends each element of ids as its own repeated ids form field, so an empty array
     * adds no ids field, and a null flag is omitted.
     */
    @POST("/api/footprint/delete-footprint")
    @FormUrlEncoded
    fun deleteNew(@Field("ids") ids: Array<String>,
                  @Field("flag") flag: Int?,
                  @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>
}
