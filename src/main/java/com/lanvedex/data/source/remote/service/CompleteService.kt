/*
 * Declares two Retrofit GET endpoints, one for the brand list and one for the main category list,
 * each sending only an Authorization header and returning an Observable of BaseResponse.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.home.BrandInfoEntity
import com.lanvedex.data.entity.home.TypeInfoEntity
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header

interface CompleteService {

    /**
     * If getAuthorization() yields null, Retrofit sends the request without the header.
     */
    @GET("/api/brand/brand-list")
    fun completedBrandList(
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<MutableList<BrandInfoEntity>>>

    @GET("/api/buyer/main-classify")
    fun getCompleteCategory(
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<TypeInfoEntity>>>

}
