/*
 * Declares the Retrofit GET call that fetches temporary upload credentials wrapped in
 * BaseResponse, returned as an RxJava Observable.
 */
package com.lanvedex.lib_oss.upload.api

import com.lanvedex.lib_oss.upload.entity.OssToken
import com.lanvedex.network.base.BaseResponse

import io.reactivex.Observable

import retrofit2.http.GET

/**
 * OSS 鉴权 API
 */
interface OssApi {
    @GET("/api/sts-token")
    fun getOssTokenAsync(): Observable<BaseResponse<OssToken>>
}
