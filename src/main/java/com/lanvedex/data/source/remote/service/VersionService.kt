/*
 * Declares one form-encoded POST that checks for an app update, sending the app type as the type
 * field and an Authorization header that defaults to TokenDataSource.authorization at call time.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.version.VersionEntity
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface VersionService {
    @FormUrlEncoded
    @POST("/api/version")
    fun checkVersion(@Field("type") appType: String,
                     @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<VersionEntity>>
}
